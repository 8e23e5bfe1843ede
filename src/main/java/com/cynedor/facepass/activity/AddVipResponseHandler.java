/*
 * Handles the upload response for adding a VIP. An empty parsed message counts as success: it
 * shows a success toast, returns RESULT_OK and closes the activity. Any other message is shown as
 * a toast.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.UploadListener;

import java.util.Map;

class AddVipResponseHandler implements UploadListener {
    final FPAddVipActivity activity;

    AddVipResponseHandler(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        // Failure codes 0 and -5 skip the network-error toast, but the loading indicator is
        // dismissed for every code.
        if (code != 0 && code != -5) {
            ToastUtils2.showToast("网络异常", 1);
        }
        activity.dismissLoading();
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        // Parsing falls back to the network-error text when there is no result, so only an empty
        // string means success.
        String message = ApiResponseParser.parseResultOrFallback(body, "网络异常");
        if (message.equals("")) {
            activity.dismissLoading();
            ToastUtils2.showToast("注册成功", 1);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        activity.dismissLoading();
        ToastUtils2.showToast(message, 1);
    }
}
