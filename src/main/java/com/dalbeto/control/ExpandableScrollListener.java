/*
 * Tracks the expandable list's scroll window and, when scrolling stops with the last item visible,
 * starts a load-more.
 */
package com.dalbeto.control;

import android.widget.AbsListView;

class ExpandableScrollListener implements android.widget.AbsListView.OnScrollListener {
	final JKBaseExpandableListView owner;

	ExpandableScrollListener(JKBaseExpandableListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored on every scroll, so the idle check below works from the latest window.
		owner.firstVisibleItem = firstVisibleItem;
		owner.totalItemCount = totalItemCount;
		owner.visibleCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Needs the footer enabled, a scroll that just went idle, and no refresh in progress.
		// Setting STATE_REFRESH blocks repeat triggers until the owner returns to
		// STATE_IDLE_AND_CLOSED.
		if (owner.footerEnabled && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.state == JKBaseExpandableListView.STATE_IDLE_AND_CLOSED) {
			if (owner.isLastItemVisible()) {
				owner.state = JKBaseExpandableListView.STATE_REFRESH;
				owner.footerRefreshing = true;
				owner.updateFooterState(false);
				owner.notifyLoadMore();
			}
			return;
		} else {
			return;
		}
	}
}
