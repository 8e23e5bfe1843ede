/*
 * On pull-to-refresh, sets pageNumber to 0 and calls loadStores with mode 0; load-more is left
 * empty.
 */
package com.cynedor.facepass.activity;

class LocationResetCallback implements com.dalbeto.callback.RefreshListener {

    final FPLocationActivity activity;

    LocationResetCallback(FPLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNumber = 0;
        activity.loadStores(0);
    }

    @Override
    public void onLoadMore() {
    }
}
