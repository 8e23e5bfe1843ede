/*
 * Applies the area-list response. An empty parsed message replaces the province items and sorts
 * them with ProvinceComparator; any other message is toasted. Success, error and failure all reset
 * the list header and dismiss loading.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class ProvinceCityResponseHandler implements HttpListener {
    final FPProvinceCityActivity activity;

    ProvinceCityResponseHandler(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.provinceListView.setHeaderState(false, true);
        activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        // Parsing into a fresh list leaves the shown provinces untouched when the response carries
        // an error.
        ArrayList<FPStoreItemData1> list = new ArrayList<>();
        String message = ApiResponseParser.parseStores(body, list);
        if (message.equals("")) {
            activity.provinceItems.clear();
            activity.provinceItems.addAll(list);
            Collections.sort(activity.provinceItems, new ProvinceComparator(activity));
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(message, 1);
        }
        // Runs on success and on error alike, so the refresh header never stays in its loading
        // state.
        activity.provinceListView.setHeaderState(false, true);
        activity.dismissLoading();
    }
}
