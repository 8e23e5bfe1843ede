/*
 * Formats bar values by truncating the float toward zero with an int cast, so 3.9 becomes 3, then
 * passing the integer to JKConvert.toString.
 */
package com.cynedor.facepass.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dalbeto.algorithm.JKConvert;

final class BarValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return JKConvert.toString((int) value);
    }
}
