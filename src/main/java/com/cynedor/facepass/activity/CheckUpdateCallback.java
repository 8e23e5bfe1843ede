/*
 * Handles the brand list reply. A network failure or a parsed error only shows a toast. On success
 * the brands are read back from AccountState rather than from the reply, and the first one is
 * switched to through the main activity.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.Map;

/**
 * Brand list, asked for when no brand is stored: the first brand the user works for becomes the
 * current one.
 */
class CheckUpdateCallback implements HttpListener {
    final FPMainActivity activity;

    CheckUpdateCallback(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // An empty message means the reply was accepted; any other text is shown and nothing is
        // switched.
        String message = ApiResponseParser.parseBrands(body);
        if (!message.equals("")) {
            ToastUtils2.showToast(message, 1);
            return;
        }
        ArrayList<FPBrandItemData1> brands = AccountState.getInstance().getBrands();
        // A null or empty list leaves the current brand unchanged without any message.
        if (brands != null && brands.size() > 0) {
            // Only the first brand's area code and name are passed on.
            FPMainActivity.callSwitchBrand(activity, brands.get(0).areaCode, brands.get(0).areaName);
        }
    }
}
