/*
 * Pull-to-refresh resets pageIndex to 1 and loads in mode 0; load-more raises pageIndex first and
 * loads in mode 1.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class AreaListPagingListener
    implements RefreshListener
{

    final FPAreaListActivity activity;

    AreaListPagingListener(FPAreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadPage(0);
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex += 1;
        activity.loadPage(1);
    }
}
