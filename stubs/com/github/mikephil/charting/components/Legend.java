// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// the legend under the chart (a color box and label per labelled data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
