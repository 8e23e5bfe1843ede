/*
 * Handles the answer to a VIP's visit history request. On success the parser fills a fresh list in
 * place and returns an error text, and only an empty text hands the list to the owning
 * FPModifyVipActivity. Any other text, or a network failure, is shown as a toast.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVisitHistoryItemData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the VIP's visit times.
 */
class VisitHistoryCallback implements HttpListener {
    final FPModifyVipActivity activity;

    VisitHistoryCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPVisitHistoryItemData1> list = new ArrayList<>();
        String error = ApiResponseParser.parseVisitHistory(body, list);
        if (error.equals("")) {
            this.activity.showVisitHistory(list);
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
