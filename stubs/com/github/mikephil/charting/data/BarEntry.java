// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// a stacked bar value; its value is the sum of the stack.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] vals;

    public BarEntry(float[] vals, int xIndex) {
        super(0, xIndex);
        this.vals = vals;
        float sum = 0;
        for (float v : vals) {
            sum += v;
        }
        setVal(sum);
    }

    public float[] getVals() {
        return vals;
    }
}
