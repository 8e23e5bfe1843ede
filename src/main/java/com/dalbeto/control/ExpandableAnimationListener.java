/*
 * Starts a refresh on the expandable list once an animation finishes. The start, repeat and cancel
 * callbacks do nothing.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.Animator;

class ExpandableAnimationListener implements Animator.AnimatorListener {
	final JKBaseExpandableListView owner;

	ExpandableAnimationListener(JKBaseExpandableListView owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When the animation ends, refresh is notified before the header shows refreshing.
		owner.notifyRefresh();
		owner.onHeaderRefreshing();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {}
	
}
