/*
 * Animator update listener used when a refresh starts; it copies each animated integer into the
 * header's top padding and zeroes the other paddings.
 */
package com.cynedor.facepass.control;

import com.nineoldandroids.animation.ValueAnimator;

class HeaderRefreshListener implements ValueAnimator.AnimatorUpdateListener {

    final PullRefreshBase owner;

    HeaderRefreshListener(PullRefreshBase _owner) {
        owner = _owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();

        owner.headerView.setPadding(0, value, 0, 0);
    }
}
