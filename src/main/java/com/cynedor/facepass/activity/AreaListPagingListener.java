package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshCallback;

class AreaListPagingListener
    implements RefreshCallback
{

    final FPAreaListActivity activity;

    AreaListPagingListener(FPAreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadData(0);
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex += 1;
        activity.loadData(1);
    }
}
