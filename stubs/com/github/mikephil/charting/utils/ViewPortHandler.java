// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// the chart's plotting area inside the view.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF content = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    public RectF getContentRect() {
        return content;
    }
}
