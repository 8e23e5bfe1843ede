/*
 * Runs the owner's ellipsizing pass ahead of each draw. Returning true lets each frame go ahead.
 */
package com.dalbeto.control;

import android.view.ViewTreeObserver;

/**
 * 
 * <pre>
 *     省略自动刷新
 * </pre>
 */
class EllipsisRefreshListener implements ViewTreeObserver.OnPreDrawListener {
	final JKTextView owner;

	EllipsisRefreshListener(JKTextView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		owner.ellipsizeToMaxLines();
		return true;
	}
}
