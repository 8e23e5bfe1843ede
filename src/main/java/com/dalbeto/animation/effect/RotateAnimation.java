package com.dalbeto.animation.effect;

import android.animation.ValueAnimator;
import android.view.View;

import com.dalbeto.control.JKImageView;

/**
 * Turns a view from one angle to another around a pivot given as a fraction of its size
 * (0.5, 0.5 is the centre). Played through an AnimationGroup on the animation player.
 */
public class RotateAnimation {

    private final JKImageView target;
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final int duration;

    public RotateAnimation(JKImageView target, float fromDegrees, float toDegrees, float pivotX, float pivotY, int duration) {
        this.target = target;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.duration = duration;
    }

    /** A new animator that sets the pivot on start and the target's rotation on every frame. */
    public ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = target;
                if (view == null) {
                    return;
                }
                view.setPivotX(view.getWidth() * pivotX);
                view.setPivotY(view.getHeight() * pivotY);
                view.setRotation((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
