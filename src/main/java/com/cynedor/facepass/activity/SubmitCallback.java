package com.cynedor.facepass.activity;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * Saving the sales form: on success the form turns read-only. The loading dialog is on the
 * activity that was current when the form was sent.
 */
class SubmitCallback implements HttpListener {
    final FPDataInputFragment fragment;
    final JKBaseActivity activity;

    SubmitCallback(FPDataInputFragment fragment, JKBaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        String result = ApiResponseParser.parseResultOrFallback(body, "网络异常");
        activity.dismissLoading();
        if (result.equals("")) {
            ToastUtils2.showToast("保存成功", 1);
            if (fragment.tvSubmit != null) {
                fragment.setMode(1);
            }
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
