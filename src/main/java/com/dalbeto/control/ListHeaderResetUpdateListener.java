/*
 * Each animation frame moves the owning list's header by setting its top padding to the animated
 * value; other padding becomes zero.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ListHeaderResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseListView owner;

	ListHeaderResetUpdateListener(JKBaseListView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must yield Integer values, or this cast throws ClassCastException.
		owner.headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
