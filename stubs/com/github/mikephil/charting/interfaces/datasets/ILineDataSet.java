// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// what the line chart and the marker read from a line series.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    Entry getEntryForXIndex(int xIndex);

    int getColor();

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    boolean isDrawValuesEnabled();

    float getLineWidth();

    int getCircleColor();

    int getCircleHoleColor();

    float getCircleRadius();

    int getHighLightColor();

    DashPathEffect getDashPathEffectHighlight();

    boolean isDrawCubicEnabled();

    boolean isDrawFilledEnabled();
}
