/*
 * On pull-to-refresh, resets the activity's page to 0 and reloads the areas with mode 0; load-more
 * does nothing.
 */
package com.cynedor.facepass.activity;

class LocationMoreResetCallback implements com.dalbeto.callback.RefreshListener {

    final FPLocationMoreActivity activity;

    LocationMoreResetCallback(FPLocationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadAreas(0);
    }

    @Override
    public void onLoadMore() {
    }
}
