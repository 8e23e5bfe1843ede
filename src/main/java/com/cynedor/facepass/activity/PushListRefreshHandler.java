/*
 * On refresh, pageNo goes back to 1 and data loads with mode 0. On load-more, pageNo goes up first
 * and data loads with mode 1.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class PushListRefreshHandler implements RefreshListener {
    final FPPushListFragment fragment;

    PushListRefreshHandler(FPPushListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 1;
        fragment.loadData(0);
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo++;
        fragment.loadData(1);
    }
}
