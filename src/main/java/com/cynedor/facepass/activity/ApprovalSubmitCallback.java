/*
 * Handles the reply to an approval submission on FPApprovalActivity. The loading indicator is
 * dismissed on every path before any toast. An empty parse result counts as success: an approved
 * toast appears and the activity finishes with RESULT_OK. Any other text is shown and the activity
 * stays open. Network failure shows the network-error toast.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ApprovalSubmitCallback
    implements HttpListener
{

    final FPApprovalActivity activity;

    ApprovalSubmitCallback(FPApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseResultOrFallback(response, "网络异常");
        if (result.equals("")) {
            activity.dismissLoading();
            ToastUtils2.showToast("审批成功", 1);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.dismissLoading();
            ToastUtils2.showToast(result, 1);
        }
    }
}
