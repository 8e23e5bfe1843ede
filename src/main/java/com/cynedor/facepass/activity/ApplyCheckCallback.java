/*
 * Handles the reply to an apply request from FPApplyFragment. A network failure shows the
 * network-error toast. On success the body is parsed, and an empty result means the request was
 * accepted, so a submitted toast appears and the fragment's inputs are cleared.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ApplyCheckCallback
    implements HttpListener
{

    final FPApplyFragment fragment;

    ApplyCheckCallback(FPApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseResultOrFallback(response, "网络异常");
        // Any non-empty parse result is treated as an error text and shown; the inputs are kept.
        if (result.equals("")) {
            ToastUtils2.showToast("申请已提交", 1);
            fragment.clearInputs();
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
