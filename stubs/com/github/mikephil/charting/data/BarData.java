// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// the data of a HorizontalBarChart (one bar set).
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    @Override
    public float[] getYRange() {
        BarDataSet set = dataSets.get(0);
        return set.getEntryCount() == 0 ? new float[]{0, 0} : new float[]{set.getYMin(), set.getYMax()};
    }

    @Override
    public int getEntryCount() {
        return dataSets.get(0).getEntryCount();
    }
}
