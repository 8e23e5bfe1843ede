/*
 * Each animation frame sets the owning list's header view top padding to the animated value,
 * resetting the other three sides to zero.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ListHeaderOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseListView owner;

	ListHeaderOpenUpdateListener(JKBaseListView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
