/*
 * Reply handler for the VIP save request: both outcomes first dismiss the loading dialog, then
 * toast a network error, the server's message or success.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * The edited VIP was saved: the screen goes back to read-only and tells its caller on exit.
 */
class SaveVipCallback implements HttpListener {
    final FPModifyVipActivity activity;

    SaveVipCallback(FPModifyVipActivity activity) {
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
        // An empty result means success; any other text, possibly the given fallback, is shown as
        // the error.
        String error = ApiResponseParser.parseResultOrFallback(body, "请求失败");
        if (error.equals("")) {
            ToastUtils2.showToast("修改成功", 1);
            // Set before exitEditMode, so the change is recorded even though the screen stays
            // open.
            this.activity.resultChanged = true;
            this.activity.exitEditMode();
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
