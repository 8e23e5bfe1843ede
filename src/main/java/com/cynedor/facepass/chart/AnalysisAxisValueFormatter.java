package com.cynedor.facepass.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.dalbeto.algorithm.JKConvert;

import java.text.DecimalFormat;

/**
 * Shows the analysis axis labels by metric: modes 0 and 1 (per-person ratios) with two places,
 * mode 2 (raw sales) as whole amounts.
 */
final class AnalysisAxisValueFormatter implements YAxisValueFormatter {

    private final int mode;

    AnalysisAxisValueFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        if (mode == 0 || mode == 1) {
            return new DecimalFormat("#0.00").format(value);
        }
        return JKConvert.toString(Math.round(value));
    }
}
