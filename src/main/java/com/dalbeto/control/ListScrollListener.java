/*
 * Follows the plain list's scroll window and starts a load-more when scrolling stops at the end.
 */
package com.dalbeto.control;

import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final JKBaseListView owner;

	ListScrollListener(JKBaseListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Saved on each scroll so the idle check works from the current window.
		owner.firstVisibleItem = firstVisibleItem;
		owner.totalItemCount = totalItemCount;
		owner.visibleCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only with the footer enabled, the scroll just idle and the list in
		// STATE_IDLE_AND_CLOSED. Switching to STATE_REFRESH stops later idle events from firing
		// again.
		if (owner.footerEnabled && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.state == JKBaseListView.STATE_IDLE_AND_CLOSED) {
			if (owner.isLastItemVisible()) {
				owner.state = JKBaseListView.STATE_REFRESH;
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
