/*
 * Animator update listener that writes each animated integer into the footer view's top padding
 * and sets the other three paddings to zero; loadMoreComplete uses it to slide the footer away.
 */
package com.cynedor.facepass.control;

import com.nineoldandroids.animation.ValueAnimator;

class FooterPaddingListener implements ValueAnimator.AnimatorUpdateListener {

    final PullRefreshBase owner;

    FooterPaddingListener(PullRefreshBase _owner) {
        owner = _owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        owner.footerView.setPadding(0, value, 0, 0);
    }
}
