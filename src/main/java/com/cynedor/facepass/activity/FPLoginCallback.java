package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * Login reply. On success parseLoginResult has stored the user with the typed credentials, and the
 * main screen opens; otherwise the server's message shows and the screen stays.
 */
class FPLoginCallback implements HttpListener {
    final FPLoginActivity activity;

    FPLoginCallback(FPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        String message = ApiResponseParser.parseLoginResult(body, activity.jketAccount.getInputText(),
                activity.jketPassword.getInputText());
        activity.dismissLoading();
        if (message.equals("")) {
            activity.openActivity(new Intent(activity, FPMainActivity_.class));
            activity.finish();
        } else {
            ToastUtils2.showToast(message, 1);
        }
    }
}
