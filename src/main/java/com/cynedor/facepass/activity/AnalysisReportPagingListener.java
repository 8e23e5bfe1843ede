/*
 * Serves pull-to-refresh only: a refresh calls loadData with 1, and load-more does nothing.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class AnalysisReportPagingListener implements RefreshListener {
    final FPAnalysisReportFragment fragment;

    AnalysisReportPagingListener(FPAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadData(1);
    }

    @Override
    public void onLoadMore() {
    }
}
