package com.dalbeto.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track (green when on, grey when off) with a round white knob.
 * It never flips by itself: the owner handles the click and calls toggleOn()/toggleOff()
 * (animated, and the listener is told) or setOn()/setOff() (at once, for the initial state).
 */
public class JKToggleButton extends View {

    /** Told when toggleOn()/toggleOff() change the state. */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.rgb(76, 217, 100);
    private static final int OFF_COLOR = Color.rgb(204, 204, 204);

    private boolean on = false;
    /** Knob position: 0 = off (left), 1 = on (right). */
    private float position = 0f;
    private ValueAnimator animator = null;
    private OnToggleChanged toggleListener = null;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public JKToggleButton(Context context) {
        super(context);
        setClickable(true);
    }

    public JKToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        toggleListener = listener;
    }

    /** Shows on at once, without telling the listener. */
    public void setOn() {
        setState(true, false);
    }

    /** Shows off at once, without telling the listener. */
    public void setOff() {
        setState(false, false);
    }

    /** Moves to on with an animation and tells the listener. */
    public void toggleOn() {
        setState(true, true);
    }

    /** Moves to off with an animation and tells the listener. */
    public void toggleOff() {
        setState(false, true);
    }

    private void setState(boolean newState, boolean animate) {
        boolean changed = on != newState;
        on = newState;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = on ? 1f : 0f;
        if (animate && getWindowToken() != null) {
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    position = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
        if (animate && changed && toggleListener != null) {
            toggleListener.onToggle(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;

        // Track: the off colour blends into the on colour as the knob moves.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_COLOR, ON_COLOR, position));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Knob
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        float cx = left + radius + (w - 2 * radius) * position;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }
}
