/*
 * Handles the reply to the device ID change. It is typed on FPBaseActivity, so it relies only on
 * that base class's loading, result and finish methods. The loading indicator is dismissed before
 * the reply is read; an empty parse result means success, and any other text is shown while the
 * screen stays open.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * Result of replacing a device's ID. On success the screen closes with RESULT_OK so the device list reloads.
 */
class ModifyDeviceCallback implements HttpListener {
    final FPBaseActivity activity;

    ModifyDeviceCallback(FPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        this.activity.dismissLoading();
        String error = ApiResponseParser.parseResultOrFallback(body, "请求失败");
        if (error.equals("")) {
            ToastUtils2.showToast("更换成功", 1);
            // The result has to be set before finish so the calling screen receives RESULT_OK.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
