// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// a horizontal bar chart: one bar per x index (index 0 at the bottom), x labels at the left,
// stacked segments in the set's colors, value labels at the top (left axis) and bottom (right axis).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class HorizontalBarChart extends BarLineChartBase<BarData> {

    private boolean drawValueAboveBar = true;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values drawn past the bar's end (true) or inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * Only the first data set is ever read here, while MPAndroidChart's bar chart draws every data
     * set of the BarData, grouping their bars per x index.
     */
    private BarDataSet set() {
        return data.getDataSets().get(0);
    }

    private int slots() {
        int n = data.getXValCount();
        for (int i = 0; i < set().getEntryCount(); i++) {
            n = Math.max(n, set().getEntryForIndex(i).getXIndex() + 1);
        }
        return n;
    }

    private float slotCenter(int xIndex) {
        RectF c = viewPortHandler.getContentRect();
        float slot = c.height() / slots();
        return c.bottom - (xIndex + 0.5f) * slot;
    }

    private float xPos(float value) {
        RectF c = viewPortHandler.getContentRect();
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        return c.left + (value - min) / (max - min) * c.width();
    }

    @Override
    protected void computeOffsets(float bottomReserved) {
        float left = dp(10);
        if (xAxis.isEnabled()) {
            float widest = 0;
            for (String s : data.getXVals()) {
                widest = Math.max(widest, paint.measureText(s));
            }
            left += widest + dp(xAxis.getXOffset());
        }
        float labels = textHeight() + dp(5);
        float top = dp(10) + (axisLeft.isEnabled() ? labels : 0);
        float bottom = dp(10) + bottomReserved + (axisRight.isEnabled() ? labels : 0);
        viewPortHandler.restrainViewPort(left, top, getWidth() - dp(10), getHeight() - bottom);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        if (set().getLabel() != null && !set().getLabel().isEmpty()) {
            labels.add(set().getLabel());
            colors.add(set().getColor());
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        drawValueAxis(canvas, axisLeft, true);
        drawValueAxis(canvas, axisRight, false);
        int n = slots();
        float slot = c.height() / n;
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(xAxis.getGridColor(), xAxis.getGridLineWidth());
            for (int i = 0; i < n; i++) {
                canvas.drawLine(c.left, slotCenter(i), c.right, slotCenter(i), paint);
            }
        }

        BarDataSet set = set();
        float barHeight = slot * (1f - set.getBarSpacePercent() / 100f);
        float zero = Math.max(axisLeft.getAxisMinimum(), Math.min(axisLeft.getAxisMaximum(), 0f));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float center = slotCenter(e.getXIndex());
            float[] vals = e.getVals() != null ? e.getVals() : new float[]{e.getVal()};
            float start = zero;
            for (int k = 0; k < vals.length; k++) {
                float end = start + vals[k];
                paint.setColor(set.getColor(k));
                float x1 = xPos(zero + (start - zero) * phaseY), x2 = xPos(zero + (end - zero) * phaseY);
                canvas.drawRect(Math.min(x1, x2), center - barHeight / 2f, Math.max(x1, x2),
                        center + barHeight / 2f, paint);
                start = end;
            }
        }

        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                setLinePaint(xAxis.getAxisLineColor(), 1);
                canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            List<String> xVals = data.getXVals();
            int step = Math.max(1, xAxis.getLabelsToSkip() + 1);
            float half = textHeight() / 2f;
            for (int i = 0; i < xVals.size(); i += step) {
                float y = slotCenter(i);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    y = Math.max(half, Math.min(getHeight() - half, y));
                }
                drawCenteredText(canvas, xVals.get(i), c.left - dp(xAxis.getXOffset()), y);
            }
        }

        if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
            ValueFormatter formatter = data.getValueFormatter();
            DecimalFormat plain = new DecimalFormat("###,###,##0.0");
            paint.setColor(data.getValueTextColor());
            paint.setTextAlign(drawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler) : plain.format(e.getVal());
                float end = xPos(zero + (e.getVal() - zero) * phaseY);
                // With drawValueAboveBar on, the label always sits to the right of the bar end,
                // even for negative values, whereas MPAndroidChart places it on the far side of a
                // negative bar.
                drawCenteredText(canvas, text, drawValueAboveBar ? end + dp(4) : end - dp(4),
                        slotCenter(e.getXIndex()));
            }
        }
    }

    private void drawValueAxis(Canvas canvas, YAxis axis, boolean top) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = viewPortHandler.getContentRect();
        if (axis.isDrawGridLinesEnabled()) {
            setLinePaint(axis.getGridColor(), axis.getGridLineWidth());
            for (float v : axis.getEntries()) {
                canvas.drawLine(xPos(v), c.top, xPos(v), c.bottom, paint);
            }
        }
        float y = top ? c.top : c.bottom;
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(axis.getAxisLineColor(), 1);
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = top ? y - dp(5) - textHeight() / 2f : y + dp(5) + textHeight() / 2f;
        for (float v : axis.getEntries()) {
            drawCenteredText(canvas, axis.getFormattedLabel(v), xPos(v), labelY + dp(axis.getYOffset()));
        }
    }
}
