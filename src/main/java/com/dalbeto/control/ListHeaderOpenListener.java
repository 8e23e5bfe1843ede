package com.dalbeto.control;

import com.nineoldandroids.animation.Animator;

class ListHeaderOpenListener implements Animator.AnimatorListener {
	final JKBaseListView owner;

	ListHeaderOpenListener(JKBaseListView owner) {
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
