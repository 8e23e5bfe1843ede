package com.cynedor.facepass.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dalbeto.algorithm.JKConvert;

import java.text.DecimalFormat;

/**
 * Shows analysis values by metric: modes 0 and 1 (per-person sales and transactions) keep two
 * places, mode 2 (raw sales) shows whole amounts.
 */
final class AnalysisValueFormatter implements ValueFormatter {

    private final int mode;

    AnalysisValueFormatter(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 1 shows 0.375 as "0.38"; mode 2 truncates 1250.8 to "1250".
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (mode == 0 || mode == 1) {
            return new DecimalFormat("#0.00").format(value);
        }
        return JKConvert.toString((long) value);
    }
}
