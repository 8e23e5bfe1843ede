package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

/**
 * Pull-to-refresh reloads the whole member tree (mode 0); the list has no paging.
 */
class MemberListRefreshListener implements RefreshListener {
    final FPMemberListFragment fragment;

    MemberListRefreshListener(FPMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(0);
    }

    @Override
    public void onLoadMore() {
        fragment.loadData(1);
    }
}
