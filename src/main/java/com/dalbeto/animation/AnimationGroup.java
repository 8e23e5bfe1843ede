package com.dalbeto.animation;

import android.animation.ValueAnimator;

import com.dalbeto.animation.effect.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Effects played together by the animation player (animation.ConnectionCallback), with how they
 * repeat. Nothing plays until the group is handed to a player.
 */
public class AnimationGroup {

    final List<RotateAnimation> effects = new ArrayList<RotateAnimation>();

    /** ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2). */
    int repeatMode = ValueAnimator.RESTART;

    /** Whether the effects play at the same time (else one after another). */
    boolean together = true;

    /** How many times each effect plays; 1 plays once. */
    int times = 1;

    public void add(RotateAnimation effect) {
        effects.add(effect);
    }

    /**
     * @param repeatMode 1 restarts each cycle from the start, 2 plays every other cycle backwards
     * @param together   1 plays the effects at the same time, any other value one after another
     * @param times      cycles to play (1 = once; 999 is used as "until stopped")
     */
    public void setRepeat(int repeatMode, int together, int times) {
        this.repeatMode = repeatMode;
        this.together = together == 1;
        this.times = Math.max(1, times);
    }

}
