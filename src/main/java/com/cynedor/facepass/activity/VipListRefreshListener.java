/*
 * When the delayed callback runs, it does the same as a pull-to-refresh: pageIndex goes back to 1
 * and loadData runs in mode 0.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DelayedCallback;

class VipListRefreshListener implements DelayedCallback {
    final FPStoreVipListFragment fragment;

    VipListRefreshListener(FPStoreVipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.pageIndex = 1;
        this.fragment.loadData(0);
    }
}
