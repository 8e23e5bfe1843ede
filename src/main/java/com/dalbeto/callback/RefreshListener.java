package com.dalbeto.callback;

/**
 * Pull-to-refresh events of a list: pulled down at the top, or pulled up at the bottom for the next page.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
