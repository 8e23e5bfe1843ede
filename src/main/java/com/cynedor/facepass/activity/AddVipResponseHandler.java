package com.cynedor.facepass.activity;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.ProgressResponseCallback;

import java.util.Map;

class AddVipResponseHandler implements ProgressResponseCallback {
    final FPAddVipActivity activity;

    AddVipResponseHandler(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        if (code != 0 && code != -5) {
            ToastUtils2.showToast("", 1);
            activity.hideLoading();
        }
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseResultOrFallback(body, "");
        if (message.equals("")) {
            activity.hideLoading();
            ToastUtils2.showToast("", 1);
            activity.setResult(-1);
            activity.finish();
            return;
        }
        activity.hideLoading();
        ToastUtils2.showToast(message, 1);
    }
}
