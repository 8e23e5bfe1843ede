package com.cynedor.facepass.activity;

import android.content.Intent;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.ResponseCallback;

import java.util.Map;

class PushDetailDeleteHandler implements ResponseCallback {
    final FPPushDetailActivity activity;

    PushDetailDeleteHandler(FPPushDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        activity.hideLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseResultOrFallback(body, "");
        activity.hideLoading();
        if (message.equals("")) {
            ToastUtils2.showToast("", 1);
            Intent intent = new Intent();
            intent.putExtra("Delete", true);
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        ToastUtils2.showToast(message, 1);
    }
}
