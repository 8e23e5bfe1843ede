/*
 * Handles the reply to a VIP-types request for FPAddVipActivity. A reply that parses without error
 * opens the type selector, while a parser error or a failed request shows a toast. The loading
 * indicator is dismissed in every case.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class AddVipCallback implements com.dalbeto.callback.HttpListener {

    final FPAddVipActivity activity;

    AddVipCallback(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int state) {
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // The parser returns an empty string on success, otherwise the message to show.
        String error = com.cynedor.facepass.api.ApiResponseParser.parseVipTypes(body);
        if (error.equals("")) {
            activity.showTypeSelector();
        } else {
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
        }
        activity.dismissLoading();
    }
}
