// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// a line series with its line, circle and highlight style (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private boolean drawCubic;
    private boolean drawFilled;
    private float lineWidth = 1f;
    private int circleColor = 0xFF8CEAFF;
    private int circleHoleColor = 0xFFFFFFFF;
    private float circleSize = 4f;
    private int highLightColor = 0xFFBBAABB;
    private DashPathEffect highlightDash;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /**
     * Stores the width as given, in dp; MPAndroidChart 2.x clamps it to 0.2..10 and converts it to
     * pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /**
     * Kept in dp as well, where MPAndroidChart 2.x converts the size to pixels.
     */
    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleRadius() {
        return circleSize;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffectHighlight() {
        return highlightDash;
    }
}
