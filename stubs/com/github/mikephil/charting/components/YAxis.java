// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// the value axis: its range from the data and the custom limits, its label values and texts.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    private boolean startAtZero = true;
    private Float customMin;
    private Float customMax;
    private int labelCount = 6;
    private boolean forceLabels;
    private YAxisValueFormatter valueFormatter;
    private float axisMinimum;
    private float axisMaximum = 1f;
    private float[] entries = new float[0];
    private int decimals;

    public YAxis() {
        setYOffset(0f);
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setAxisMinValue(float min) {
        customMin = min;
    }

    public void setAxisMaxValue(float max) {
        customMax = max;
    }

    public void resetAxisMaxValue() {
        customMax = null;
    }

    public void setLabelCount(int count, boolean force) {
        // The count is clamped to 1..25 here, while MPAndroidChart 2.x clamps it to 2..25; so
        // setLabelCount(1, true) reaches the single-label branch in computeEntries and draws only
        // the axis maximum.
        labelCount = Math.max(1, Math.min(25, count));
        forceLabels = force;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float[] getEntries() {
        return entries;
    }

    /** Sets the axis range (10% space beyond the data unless limited) and the label values. */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin, max = dataMax;
        if (startAtZero) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float range = max - min;
        if (range == 0f) {
            max += 1f;
            range = 1f;
        }
        axisMinimum = customMin != null ? customMin : (startAtZero ? min : min - range * 0.1f);
        axisMaximum = customMax != null ? customMax : max + range * 0.1f;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
        computeEntries();
    }

    private void computeEntries() {
        float range = axisMaximum - axisMinimum;
        double interval;
        if (forceLabels) {
            if (labelCount == 1) {
                entries = new float[]{axisMaximum};
                interval = range;
            } else {
                interval = range / (labelCount - 1);
                entries = new float[labelCount];
                for (int i = 0; i < labelCount; i++) {
                    entries[i] = (float) (axisMinimum + i * interval);
                }
            }
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            interval = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
            double first = Math.ceil(axisMinimum / interval) * interval;
            int n = 0;
            for (double v = first; v <= axisMaximum + interval * 1e-6; v += interval) {
                n++;
            }
            entries = new float[n];
            for (int i = 0; i < n; i++) {
                entries[i] = (float) (first + i * interval);
            }
        }
        decimals = interval >= 1 || interval <= 0 ? 0 : (int) Math.ceil(-Math.log10(interval));
    }

    /**
     * Takes the label value itself, unlike MPAndroidChart 2.x, whose getFormattedLabel takes an
     * index into the entries and gives an empty string when the index is out of range.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
