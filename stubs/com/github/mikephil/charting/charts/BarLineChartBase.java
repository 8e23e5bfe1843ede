// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// what LineChart and HorizontalBarChart share: data, axes, legend, description, no-data text,
// marker, style switches, animation phases, and the drawing of the frame around the plot.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean doubleTapToZoomEnabled = true;
    protected boolean touchEnabled = true;
    protected boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    protected MarkerView markerView;
    protected boolean drawMarkerViews = true;
    protected Highlight highlight;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;
    private final List<String> legendLabels = new ArrayList<String>();
    private final List<Integer> legendColors = new ArrayList<Integer>();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(dp(10));
    }

    protected float dp(float value) {
        return value * density;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    protected boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    /** Fits both value axes to the data with their current settings. */
    protected void calcAxes() {
        float[] range = data == null ? new float[]{0, 0} : data.getYRange();
        axisLeft.calculate(range[0], range[1]);
        axisRight.calculate(range[0], range[1]);
    }

    /** Top of the left value axis for the current data. */
    public float getYChartMax() {
        calcAxes();
        return axisLeft.getAxisMaximum();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * The flag is only stored and nothing in this class reads it, so double tap never zooms here,
     * whereas in MPAndroidChart a double tap zooms in while it is on.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * The flag is only stored and nothing in this class reads it, so the call changes nothing
     * here, whereas in MPAndroidChart it switches zooming on both axes on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    /** Reveals the data from left to right over the given time (runs on the looper's clock). */
    public void animateX(int durationMillis) {
        if (animatorX != null) {
            animatorX.cancel();
        }
        animatorX = phaseAnimator(durationMillis, true);
    }

    /** Grows the values from zero over the given time. */
    public void animateY(int durationMillis) {
        if (animatorY != null) {
            animatorY.cancel();
        }
        animatorY = phaseAnimator(durationMillis, false);
    }

    private ValueAnimator phaseAnimator(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
        return animator;
    }

    /** Colors and labels of the labelled data sets, for the legend. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Sets the plot rectangle, leaving bottomReserved pixels under it for the legend. */
    protected abstract void computeOffsets(float bottomReserved);

    protected abstract void drawChart(Canvas canvas);

    /** Fits the axes to the data and places the plot rectangle; done before drawing and on touch. */
    protected void prepareContent() {
        legendLabels.clear();
        legendColors.clear();
        if (legend.isEnabled()) {
            collectLegend(legendLabels, legendColors);
        }
        float legendHeight = legendLabels.isEmpty() ? 0 : textHeight() + dp(legend.getYOffset()) * 2;
        calcAxes();
        computeOffsets(legendHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (!hasEntries()) {
            paint.setColor(0xFFF7BD51);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        prepareContent();
        List<String> labels = legendLabels;
        List<Integer> colors = legendColors;
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawChart(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (!description.isEmpty()) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }
        float x = dp(legend.getXOffset());
        float y = getHeight() - dp(legend.getYOffset());
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            float box = textHeight();
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x, y - dp(1), paint);
            x += paint.measureText(labels.get(i)) + dp(10);
        }
    }

    protected float textHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Draws text with its vertical center at y. */
    protected void drawCenteredText(Canvas canvas, String text, float x, float y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
    }

    protected void setLinePaint(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
    }
}
