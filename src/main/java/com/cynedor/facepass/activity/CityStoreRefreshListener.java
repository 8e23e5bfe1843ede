package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

/**
 * Pull-to-refresh reloads every shop (one request, no paging), showing the loading dialog.
 */
class CityStoreRefreshListener implements RefreshListener {
    final FPCityStoreListActivity activity;

    CityStoreRefreshListener(FPCityStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadStores(0);
    }

    @Override
    public void onLoadMore() {
    }
}
