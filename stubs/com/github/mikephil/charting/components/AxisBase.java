// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// grid and axis line settings shared by both axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    /**
     * The default grid and axis line colors differ from MPAndroidChart's, which uses Color.GRAY
     * for both.
     */
    private int gridColor = 0xFFA0A0A0;
    private float gridLineWidth = 1f;
    private int axisLineColor = 0xFF808080;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float dp) {
        gridLineWidth = dp;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }
}
