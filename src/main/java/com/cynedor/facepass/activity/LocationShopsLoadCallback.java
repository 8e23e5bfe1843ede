/*
 * Handles the shop reply for one city of the location activity; the city is fixed by the group and
 * city indexes given at construction. On success, that city's shops are replaced by the parsed
 * list and the adapter is refreshed. Loading is dismissed on any parser error or failed request.
 * After a successful reply, it is dismissed only for the last city of the last province.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LocationShopsLoadCallback implements com.dalbeto.callback.HttpListener {

    final FPLocationActivity activity;
    final int groupIndex;
    final int cityIndex;

    LocationShopsLoadCallback(FPLocationActivity activity, int groupIndex, int cityIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.cityIndex = cityIndex;
    }

    @Override
    public void onFailure(int state) {
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPShopData1> shops = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseShops(body, shops);
        if (error.equals("")) {
            // Clearing first makes a repeated load replace the city's shops instead of appending
            // to them.
            activity.provinces.get(groupIndex).cities.get(cityIndex).shops.clear();
            activity.provinces.get(groupIndex).cities.get(cityIndex).shops.addAll(shops);
            activity.storeAdapter.notifyDataSetChanged();
            // the last city of the last province ends the loading
            if (groupIndex == activity.provinces.size() - 1 && cityIndex == activity.provinces.get(groupIndex).cities.size() - 1) {
                activity.dismissLoading();
            }
        } else {
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
            activity.dismissLoading();
        }
    }
}
