/*
 * Handles the province list reply for the more-locations activity. On success, the groups list is
 * refilled with the parsed provinces, sorted with LocationMoreProvinceComparator, and the adapter
 * is refreshed. A parser error or a failed request shows a toast. In every case loading is
 * dismissed, and the pull list's header or footer state is reset according to mode.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LocationMoreStoresLoadCallback implements com.dalbeto.callback.HttpListener {

    final FPLocationMoreActivity activity;
    /**
     * 0 resets the header state when the reply arrives and 1 the footer state; any other value
     * resets neither.
     */
    final int mode;

    LocationMoreStoresLoadCallback(FPLocationMoreActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure(int state) {
        activity.dismissLoading();
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        if (mode == 0) {
            activity.fpplvList.setHeaderState(false, true);
        } else if (mode == 1) {
            activity.fpplvList.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPStoreItemData1> provinces = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseStores(body, provinces);
        if (error.equals("")) {
            // Clearing and refilling keeps the activity's existing groups list object instead of
            // assigning a new one.
            activity.groups.clear();
            activity.groups.addAll(provinces);
            java.util.Collections.sort(activity.groups, new LocationMoreProvinceComparator(activity));
            activity.adapter.notifyDataSetChanged();
        } else {
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
        }
        activity.dismissLoading();
        if (mode == 0) {
            activity.fpplvList.setHeaderState(false, true);
        } else if (mode == 1) {
            activity.fpplvList.setFooterState(false, true);
        }
    }
}
