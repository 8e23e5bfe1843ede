/*
 * Handles the province list reply for the location activity. On success, the provinces list is
 * refilled with the parsed data and sorted with LocationProvinceComparator. A shop request then
 * goes out for every city, and the adapter's selection is reset with all groups collapsed. A
 * parser error or a failed request shows a toast. Loading is dismissed in every case, and the pull
 * list's header or footer is reset according to mode.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LocationStoresLoadCallback implements com.dalbeto.callback.HttpListener {

    final FPLocationActivity activity;
    /**
     * 0 resets the header state after the reply and 1 the footer state; any other value resets
     * neither.
     */
    final int mode;

    LocationStoresLoadCallback(FPLocationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure(int state) {
        activity.dismissLoading();
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        if (mode == 0) {
            activity.storeList.setHeaderState(false, true);
        } else if (mode == 1) {
            activity.storeList.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPStoreItemData1> provinces = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseStores(body, provinces);
        if (error.equals("")) {
            activity.provinces.clear();
            activity.provinces.addAll(provinces);
            // Sorting comes before the shop requests, so the group and city indexes sent with each
            // request follow the sorted order.
            java.util.Collections.sort(activity.provinces, new LocationProvinceComparator(activity));

            for (int i = 0; i < activity.provinces.size(); i++) {
                for (int j = 0; j < activity.provinces.get(i).cities.size(); j++) {
                    // E.g. 2 provinces with 3 and 1 cities send 4 requests, for (0,0), (0,1),
                    // (0,2) and (1,0).
                    activity.loadCityShops(i, j);
                }
            }
            activity.storeAdapter.notifyDataSetChanged();
            // Expansion and city selection are reset, then every group is collapsed on the fresh
            // list.
            activity.storeAdapter.setSelectedGroup(-1);
            activity.storeAdapter.setSelectedChild(-1);
            activity.collapseAllGroups();
            activity.dismissLoading();
        } else {
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
            activity.dismissLoading();
        }

        if (mode == 0) {
            activity.storeList.setHeaderState(false, true);
        } else if (mode == 1) {
            activity.storeList.setFooterState(false, true);
        }
    }
}
