/*
 * Each animation frame becomes the header view's top padding, and the other paddings are set to
 * zero. The animator must produce Integer values or the cast fails.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ExpandablePaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseExpandableListView owner;

	ExpandablePaddingUpdater(JKBaseExpandableListView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
