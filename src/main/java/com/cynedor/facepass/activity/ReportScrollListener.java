package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class ReportScrollListener implements RefreshListener {
    final FPDetailReportItemFragment fragment;

    ReportScrollListener(FPDetailReportItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A refresh reloads the ranking with argument 1. Load-more does nothing, because the footer is
     * turned off.
     */
    @Override
    public void onRefresh() {
        this.fragment.loadData(1);
    }

    @Override
    public void onLoadMore() {
    }
}
