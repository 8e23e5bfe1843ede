/*
 * Handles the shop reply for one city in the more-locations activity; the city is fixed by the
 * group and city indexes given at construction. Parsed shops are appended to that city in the
 * activity's groups, and then the adapter refreshes. A parser error or a failed request shows a
 * toast and changes nothing.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LocationMoreShopsLoadCallback implements com.dalbeto.callback.HttpListener {

    final FPLocationMoreActivity activity;
    final int groupIndex;
    final int cityIndex;

    LocationMoreShopsLoadCallback(FPLocationMoreActivity activity, int groupIndex, int cityIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.cityIndex = cityIndex;
    }

    @Override
    public void onFailure(int state) {
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPShopData1> shops = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseShops(body, shops);
        if (error.equals("")) {
            // Appends rather than replaces, so shops already in the city's list stay.
            activity.groups.get(groupIndex).cities.get(cityIndex).shops.addAll(shops);
            // Redraws on every city's reply, as the replies may arrive in any order.
            activity.adapter.notifyDataSetChanged();
        } else {
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
        }
    }
}
