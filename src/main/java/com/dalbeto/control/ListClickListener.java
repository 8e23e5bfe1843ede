/*
 * Footer click handler for the plain list. With footerMode 0 it switches to STATE_REFRESH, updates
 * the footer and asks for more items.
 */
package com.dalbeto.control;

import android.view.View;

class ListClickListener implements View.OnClickListener {
	final JKBaseListView owner;

	ListClickListener(JKBaseListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.footerMode != 0) {
			return;
		} else {
			owner.state = JKBaseListView.STATE_REFRESH;
			owner.updateFooterState(false);
			owner.notifyLoadMore();
			return;
		}
	}
}
