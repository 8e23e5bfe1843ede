/*
 * Starts a drawable's frame animation the first time its view is about to draw, then stops
 * listening.
 */
package com.dalbeto.control;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

/**
 * <pre>
 * 动画启动监听器
 * </pre>
 */
class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
	final JKImageView view;
	final Drawable drawable;

	AnimationStartListener(JKImageView view, Drawable drawable) {
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public boolean onPreDraw() {
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
		// Unregistering inside the callback makes it run once. Returning true lets the current
		// frame draw. Drawables that are not animations are only unregistered.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
