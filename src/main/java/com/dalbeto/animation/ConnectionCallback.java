package com.dalbeto.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation player: plays one AnimationGroup at a time. Playing a new group stops the one
 * playing; stop() cancels it. Each animated part uses its own player, so stopping one leaves
 * the others running.
 */
public class ConnectionCallback {

    private final Animator.AnimatorListener listener;
    private AnimatorSet current = null;

    /** @param listener told about the played groups' start and end; may be null */
    public ConnectionCallback(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void play(AnimationGroup group) {
        stop();
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < group.effects.size(); i++) {
            ValueAnimator animator = group.effects.get(i).createAnimator();
            animator.setRepeatMode(group.repeatMode == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
            animator.setRepeatCount(group.times - 1);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        if (group.together) {
            set.playTogether(animators);
        } else {
            set.playSequentially(animators);
        }
        if (listener != null) {
            set.addListener(listener);
        }
        current = set;
        set.start();
    }

    public void stop() {
        if (current != null) {
            AnimatorSet set = current;
            current = null;
            set.cancel();
        }
    }
}
