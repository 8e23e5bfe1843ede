// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// a line chart: x labels along the bottom (or top), value labels on the left (and right),
// one line with circles per data set, values, and a highlight with the marker on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return data;
    }

    private int xCount() {
        int n = data.getXValCount();
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                n = Math.max(n, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return n;
    }

    private float xPos(int xIndex) {
        RectF c = viewPortHandler.getContentRect();
        int n = xCount();
        return n <= 1 ? c.centerX() : c.left + xIndex * c.width() / (n - 1);
    }

    /**
     * Every data set is placed on the left axis's range, while MPAndroidChart maps a set to the
     * right axis when its axis dependency asks for it.
     */
    private float yPos(float value) {
        RectF c = viewPortHandler.getContentRect();
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        return c.bottom - (value * phaseY - min) / (max - min) * c.height();
    }

    private float maxLabelWidth(YAxis axis) {
        float w = 0;
        for (float v : axis.getEntries()) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    @Override
    protected void computeOffsets(float bottomReserved) {
        float left = axisLeft.isEnabled() ? maxLabelWidth(axisLeft) + Math.max(0, dp(axisLeft.getXOffset())) + dp(4) : dp(10);
        float right = axisRight.isEnabled() ? maxLabelWidth(axisRight) + Math.max(0, dp(axisRight.getXOffset())) + dp(4) : dp(10);
        float top = dp(10);
        float bottom = dp(10) + bottomReserved;
        if (xAxis.isEnabled()) {
            float labels = textHeight() + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labels;
            } else {
                top += labels;
            }
        }
        viewPortHandler.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);

        int save = canvas.save();
        canvas.clipRect(c.left - dp(6), c.top - dp(6), c.right + dp(6), c.bottom + dp(6));
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);
        drawValues(canvas);
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = viewPortHandler.getContentRect();
        if (axis.isDrawGridLinesEnabled()) {
            setLinePaint(axis.getGridColor(), axis.getGridLineWidth());
            for (float v : axis.getEntries()) {
                float y = yPosStatic(axis, v);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(axis.getAxisLineColor(), 1);
            float x = left ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? c.left - dp(axis.getXOffset()) : c.right + dp(axis.getXOffset());
        for (float v : axis.getEntries()) {
            drawCenteredText(canvas, axis.getFormattedLabel(v), x, yPosStatic(axis, v) + dp(axis.getYOffset()));
        }
    }

    /** Y position of an axis value, not scaled by the animation. */
    private float yPosStatic(YAxis axis, float value) {
        RectF c = viewPortHandler.getContentRect();
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        return c.bottom - (value - min) / (max - min) * c.height();
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF c = viewPortHandler.getContentRect();
        List<String> xVals = data.getXVals();
        int n = xVals.size();
        int step = xAxis.getLabelsToSkip() + 1;
        if (step <= 0) {
            float widest = 0;
            for (String s : xVals) {
                widest = Math.max(widest, paint.measureText(s));
            }
            step = Math.max(1, (int) Math.ceil(n * (widest + dp(4)) / c.width()));
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(xAxis.getGridColor(), xAxis.getGridLineWidth());
            for (int i = 0; i < n; i += step) {
                canvas.drawLine(xPos(i), c.top, xPos(i), c.bottom, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            setLinePaint(xAxis.getAxisLineColor(), 1);
            float y = bottom ? c.bottom : c.top;
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float y = bottom ? c.bottom + dp(xAxis.getYOffset()) + textHeight() / 2f
                : c.top - dp(xAxis.getYOffset()) - textHeight() / 2f;
        for (int i = 0; i < n; i += step) {
            String label = xVals.get(i);
            float half = paint.measureText(label) / 2f;
            float x = xPos(i);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            drawCenteredText(canvas, label, x, y);
        }
    }

    /** Entries of the set up to the x animation phase, as points. */
    private int visibleCount(ILineDataSet set) {
        int n = set.getEntryCount();
        return n == 0 ? 0 : Math.round((n - 1) * phaseX) + 1;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPos(e.getXIndex()), y = yPos(e.getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.isDrawCubicEnabled()) {
                float dx = (x - prevX) / 2f;
                // Control points sit halfway between neighbouring points, and the set's cubic
                // intensity, which MPAndroidChart uses to shape the curve, is not read.
                path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        RectF c = viewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always reaches the bottom of the content area, while MPAndroidChart fills
            // to the line given by the set's fill formatter, which by default is zero when the
            // data cross it.
            fill.lineTo(prevX, c.bottom);
            fill.lineTo(xPos(set.getEntryForIndex(0).getXIndex()), c.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(fill, paint);
        }
        setLinePaint(set.getColor(), set.getLineWidth());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        float radius = dp(set.getCircleRadius());
        // Circles and holes are drawn for every visible entry without checking the set's
        // draw-circles and draw-circle-hole switches, which MPAndroidChart honours.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPos(e.getXIndex()), y = yPos(e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(set.getCircleHoleColor());
            canvas.drawCircle(x, y, radius / 2f, paint);
        }
    }

    private void drawValues(Canvas canvas) {
        if (!data.isDrawValuesEnabled()) {
            return;
        }
        ValueFormatter formatter = data.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getValueTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getVal(), e, s, viewPortHandler) : plain.format(e.getVal());
                canvas.drawText(text, xPos(e.getXIndex()),
                        yPos(e.getVal()) - dp(set.getCircleRadius()) - dp(4), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry e = set.getEntryForXIndex(highlight.getXIndex());
        if (e == null || e.getXIndex() != highlight.getXIndex()) {
            return;
        }
        RectF c = viewPortHandler.getContentRect();
        float x = xPos(e.getXIndex()), y = yPos(e.getVal());
        setLinePaint(set.getHighLightColor(), 1);
        paint.setPathEffect(set.getDashPathEffectHighlight());
        canvas.drawLine(x, c.top, x, c.bottom, paint);
        canvas.drawLine(c.left, y, c.right, y, paint);
        paint.setPathEffect(null);
        if (drawMarkerViews && markerView != null) {
            markerView.draw(canvas, e, highlight, x, y, getWidth(), getHeight());
        }
    }

    /**
     * A touch (and, with dragging on, a drag) highlights the nearest x index in the data set
     * whose value there is closest to the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        // Zooming and panning, which MPAndroidChart's line chart offers, are not handled here, so
        // a drag only moves the highlight.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            prepareContent();
            RectF c = viewPortHandler.getContentRect();
            int n = xCount();
            int xIndex = n <= 1 ? 0 : Math.round((event.getX() - c.left) / c.width() * (n - 1));
            xIndex = Math.max(0, Math.min(n - 1, xIndex));
            int best = -1;
            float bestDistance = Float.MAX_VALUE;
            List<ILineDataSet> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                Entry e = sets.get(s).getEntryForXIndex(xIndex);
                if (e != null && e.getXIndex() == xIndex && Math.abs(yPos(e.getVal()) - event.getY()) < bestDistance) {
                    bestDistance = Math.abs(yPos(e.getVal()) - event.getY());
                    best = s;
                }
            }
            // Tapping the highlighted point again keeps it highlighted, while MPAndroidChart
            // clears the highlight in that case.
            highlight = best < 0 ? null : new Highlight(xIndex, best);
            invalidate();
        }
        return true;
    }
}
