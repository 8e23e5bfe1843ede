package com.cynedor.facepass.activity;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.ResponseCallback;

import java.util.Map;

class Register3SmsHandler implements ResponseCallback {
    final FPRegister3Activity activity;

    Register3SmsHandler(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        activity.hideLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseRegisterResult(body);
        if (message.equals("")) {
            activity.registerWithoutPhoto();
        } else {
            activity.hideLoading();
            ToastUtils2.showToast(message, 1);
        }
    }
}
