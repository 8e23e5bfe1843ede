/*
 * Draws a fixed column of 27 index letters, A to Z then #, each in an equal slice of the view's
 * height, and maps touch positions back to those slices. The field chosen links touch and drawing:
 * dispatchTouchEvent sets it and invalidates, onDraw paints that letter blue and bold, and lifting
 * or cancelling the touch resets it to -1. The listener and the hint view are optional and checked
 * for null before use.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index down the side of a list: touching or dragging over a letter reports it to the
 * listener and shows it in the hint text view while the finger is down.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnStringSelectedListener listener;
    private TextView hintView;
    /**
     * Index of the highlighted letter, or -1 while no finger is down.
     */
    private int chosen = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view that shows the touched letter; it is hidden again when the touch ends. */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnTouchingLetterChangedListener(OnStringSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // For example, a bar 540 px tall gives each letter a 20 px cell.
        float cell = height / (float) LETTERS.length;
        paint.setAntiAlias(true);
        // Text takes 80% of a cell's height but no more than 60% of the width, so a narrow bar
        // shrinks the letters.
        paint.setTextSize(Math.min(cell * 0.8f, width * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 80% of the way down each cell; with 20 px cells, D (index 3) is
            // drawn at y = 76.
            float y = cell * i + cell * 0.8f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        // For example, y = 100 on a 540 px bar gives 100 / 540 * 27 = 5, which is F; y at or past
        // the bottom gives 27 or more, and the range check below skips it.
        int index = height == 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // The listener fires only when the finger enters a different letter, not on every
                // move within the same one.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onStringSelected(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
