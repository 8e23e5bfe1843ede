/*
 * Animator update listener used by resetHeader; it moves the header's top padding through each
 * animated integer toward the hidden position and zeroes the other sides.
 */
package com.cynedor.facepass.control;

import com.nineoldandroids.animation.ValueAnimator;

class HeaderResetListener implements ValueAnimator.AnimatorUpdateListener {

    final PullRefreshBase owner;

    HeaderResetListener(PullRefreshBase _owner) {
        owner = _owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        owner.headerView.setPadding(0, value, 0, 0);
    }
}
