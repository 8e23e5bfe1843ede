/*
 * Sets the footer view's top padding from each frame of an Integer ValueAnimator, with the other
 * three paddings held at zero.
 */
package com.dalbeto.control;

import com.nineoldandroids.animation.ValueAnimator;

class ExpandableFooterPaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
	final JKBaseExpandableListView owner;

	ExpandableFooterPaddingUpdater(JKBaseExpandableListView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.footerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
	}
}
