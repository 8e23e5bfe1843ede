/*
 * Pull-to-refresh resets pageIndex to 1 and loads captures in mode 0; load-more raises pageIndex
 * first and loads in mode 1.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class CaptureListPagingListener
    implements RefreshListener
{

    final FPCaptureListActivity activity;

    CaptureListPagingListener(FPCaptureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadCaptures(0);
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex += 1;
        activity.loadCaptures(1);
    }
}
