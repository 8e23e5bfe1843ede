package com.dalbeto.control;

import com.nineoldandroids.animation.Animator;

class ListHeaderOpenListener implements Animator.AnimatorListener {
	final JKBaseListView owner;

	ListHeaderOpenListener(JKBaseListView jkbaselistview) {
		owner = jkbaselistview;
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
