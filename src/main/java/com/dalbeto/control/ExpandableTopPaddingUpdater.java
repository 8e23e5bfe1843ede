package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ExpandableTopPaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseExpandableListView owner;

	ExpandableTopPaddingUpdater(JKBaseExpandableListView jkbaseexpandablelistview) {
		owner = jkbaseexpandablelistview;
	}

	/**
	 * Expects Integer animated values, used as headerView's top padding; left, right and bottom
	 * become 0.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		((JKBaseExpandableListView) owner).headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
