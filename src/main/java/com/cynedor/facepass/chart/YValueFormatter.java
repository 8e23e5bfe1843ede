package com.cynedor.facepass.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.dalbeto.algorithm.JKConvert;

/**
 * Shows the count axis labels as whole counts.
 */
final class YValueFormatter implements YAxisValueFormatter {

    /**
     * Rounds to the nearest whole count, so a label value of 2.9999 from float steps shows as "3".
     */
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return JKConvert.toString(Math.round(value));
    }
}
