/*
 * Handles the registration response over a plain HTTP call. On success it calls loginAfterRegister
 * without dismissing loading; errors and failures dismiss loading and show a toast.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.Map;

class Register3SmsHandler implements HttpListener {
    final FPRegister3Activity activity;

    Register3SmsHandler(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseRegisterResult(body);
        if (message.equals("")) {
            activity.loginAfterRegister();
        } else {
            activity.dismissLoading();
            ToastUtils2.showToast(message, 1);
        }
    }
}
