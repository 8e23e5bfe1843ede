package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshCallback;

class CaptureListPagingListener
    implements RefreshCallback
{

    final FPCaptureListActivity activity;

    CaptureListPagingListener(FPCaptureListActivity activity) {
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
