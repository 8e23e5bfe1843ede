/*
 * Handles the registration upload. An empty parsed message continues to loginAfterRegister and
 * leaves loading shown. Any other message dismisses loading and is toasted.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.UploadListener;

class Register3SmsErrorHandler implements UploadListener {
    final FPRegister3Activity activity;

    Register3SmsErrorHandler(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        // Codes 0 and -5 get neither a toast nor a dismissal, and progress callbacks are ignored.
        if (code != 0 && code != -5) {
            ToastUtils2.showToast("", 1);
            activity.dismissLoading();
        }
    }

    @Override
    public void onProgress(int current, int total) {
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
