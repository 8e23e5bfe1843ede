/*
 * Reapplies the owner's line-limit ellipsizing before every frame. It never unregisters, and
 * returning true never cancels the draw.
 */
package com.dalbeto.control;

import android.view.ViewTreeObserver;

/**
 * <pre>
 * 省略自动刷新
 * </pre>
 */
class EllipsisPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final JKTextView owner;

	EllipsisPreDrawListener(JKTextView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		owner.ellipsizeToMaxLines();
		return true;
	}
}
