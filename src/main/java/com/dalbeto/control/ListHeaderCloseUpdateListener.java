/*
 * Each animation frame sets the owning list's header view top padding to the animated value; left,
 * right and bottom padding become zero.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ListHeaderCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseListView owner;

	ListHeaderCloseUpdateListener(JKBaseListView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
