// Replacement for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project:
// a view inflated from a layout and drawn by the chart at the highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Fills the marker's views for the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Shift from the value's x position to the marker's left edge. */
    public abstract int getXOffset(float xpos);

    /** Shift from the value's y position to the marker's top edge. */
    public abstract int getYOffset(float ypos);

    void measureAndLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Refreshes, measures and draws the marker for the value drawn at (posx, posy), kept inside
     * a chart of the given size.
     */
    public void draw(Canvas canvas, Entry e, Highlight highlight, float posx, float posy,
            int chartWidth, int chartHeight) {
        refreshContent(e, highlight);
        measureAndLayout();
        float left = posx + getXOffset(posx);
        float top = posy + getYOffset(posy);
        left = Math.max(0, Math.min(left, chartWidth - getWidth()));
        top = Math.max(0, Math.min(top, chartHeight - getHeight()));
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
