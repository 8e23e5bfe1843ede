/*
 * Handles the province list reply for the cascade picker. On success it replaces the activity's
 * store list, rebuilds the name list the province fragment shows, then fires one shop request per
 * city. On failure or a parsed error it hides the loading dialog and shows a toast, leaving the
 * old lists untouched.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPStoreItemData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fills the province page ("全部" first, then the provinces) and asks for every city's shops,
 * which arrive in the background (CascadeShopListCallback).
 */
class CascadeAreaCallback implements HttpListener {
    final FPCascadeActivity activity;

    CascadeAreaCallback(FPCascadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPStoreItemData1> provinces = new ArrayList<>();
        // parseStores fills provinces; an empty return means success, anything else is the message
        // to show.
        String result = ApiResponseParser.parseStores(body, provinces);
        if (!result.equals("")) {
            activity.dismissLoading();
            ToastUtils2.showToast(result, 1);
            return;
        }
        activity.stores.clear();
        activity.stores.addAll(provinces);
        activity.provinceNames.clear();
        // "全部" sits at index 0, so provinceNames index n+1 matches stores index n; with 3
        // provinces the list has 4 names.
        activity.provinceNames.add("全部");
        for (FPStoreItemData1 province : activity.stores) {
            activity.provinceNames.add(province.province);
        }
        // The fragment shares provinceNames; clearing its selection redraws the list.
        activity.provinceFragment.clearSelection();

        // Each city gets its own request tagged with its indices; 2 provinces with 3 and 1 cities
        // issue 4 requests.
        for (int i = 0; i < activity.stores.size(); i++) {
            for (int j = 0; j < activity.stores.get(i).cities.size(); j++) {
                activity.loadShops(i, j);
            }
        }
        // Dismissed without waiting for the shop requests, which fill in later.
        activity.dismissLoading();
    }
}
