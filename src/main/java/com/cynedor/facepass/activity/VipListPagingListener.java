/*
 * Drives VIP list paging: a refresh resets pageIndex to 1 and loads with 0, and load-more advances
 * pageIndex before loading with 1; VipListLoadCallback reads 0 as replace and 1 as append.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class VipListPagingListener implements RefreshListener {
    final FPStoreVipListFragment fragment;

    VipListPagingListener(FPStoreVipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.pageIndex = 1;
        this.fragment.loadData(0);
    }

    @Override
    public void onLoadMore() {
        this.fragment.pageIndex++;
        this.fragment.loadData(1);
    }
}
