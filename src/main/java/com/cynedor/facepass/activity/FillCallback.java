package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

/**
 * Pull-to-refresh of the sales form reloads the figures of the chosen shop and date (action 1).
 */
class FillCallback implements RefreshListener {
    final FPDataInputFragment fragment;

    FillCallback(FPDataInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1);
    }

    @Override
    public void onLoadMore() {
    }
}
