/*
 * Formats values for the gender/age trend chart by truncating the float with an int cast (3.9
 * becomes 3) and passing it to JKConvert.toString.
 */
package com.cynedor.facepass.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dalbeto.algorithm.JKConvert;

final class GenderTrendValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return JKConvert.toString((int)value);
    }
}
