/*
 * Pull-to-refresh listener for the province list: a refresh reloads the areas, and load-more does
 * nothing.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class ProvinceCityLoadListener implements RefreshListener {
    final FPProvinceCityActivity activity;

    ProvinceCityLoadListener(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAreas();
    }

    @Override
    public void onLoadMore() {
    }
}
