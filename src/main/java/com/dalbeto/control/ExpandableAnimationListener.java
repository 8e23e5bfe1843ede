package com.dalbeto.control;

import com.nineoldandroids.animation.Animator;

class ExpandableAnimationListener implements Animator.AnimatorListener {
	final JKBaseExpandableListView owner;

	ExpandableAnimationListener(JKBaseExpandableListView jkbaseexpandablelistview) {
		owner = jkbaseexpandablelistview;
	}
	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When the animation ends, refresh is notified before the footer goes idle.
		owner.notifyRefresh();
		owner.onFooterIdle();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {}
	
}
