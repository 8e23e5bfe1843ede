/*
 * A click starts a load-more only when footerMode is 0; any other footerMode ignores it.
 */
package com.dalbeto.control;

import android.view.View;

class ExpandableHeaderClickListener implements View.OnClickListener {
	final JKBaseExpandableListView owner;

	ExpandableHeaderClickListener(JKBaseExpandableListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.footerMode != 0) {
			return;
		} else {
			// STATE_REFRESH is set first, so the scroll listener cannot start a second load-more,
			// because it requires STATE_IDLE_AND_CLOSED.
			owner.state = JKBaseExpandableListView.STATE_REFRESH;
			owner.updateFooterState(false);
			owner.notifyLoadMore();
			return;
		}
	}
}
