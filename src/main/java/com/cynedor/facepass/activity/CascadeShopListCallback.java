/*
 * Handles one city's shop-list reply in the cascade picker: parsed shops replace the list at
 * activity.stores[provinceIndex].cities[cityIndex].shops, while a parser message or network
 * failure only shows a toast.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;

import java.util.ArrayList;
import java.util.Map;

class CascadeShopListCallback implements HttpListener {
    final FPCascadeActivity activity;
    /**
     * Both indexes are fixed when the request is made, so the reply fills the city it was made
     * for.
     */
    final int provinceIndex;
    final int cityIndex;

    CascadeShopListCallback(FPCascadeActivity activity, int provinceIndex, int cityIndex) {
        this.activity = activity;
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPShopData1> shops = new ArrayList<>();
        String result = ApiResponseParser.parseShops(body, shops);
        // An empty string from parseShops means success.
        if (result.equals("")) {
            // Clearing first keeps a reload from duplicating shops.
            activity.stores.get(provinceIndex).cities.get(cityIndex).shops.clear();
            activity.stores.get(provinceIndex).cities.get(cityIndex).shops.addAll(shops);
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
