/*
 * Handles the server reply after an approval is declined in FPApprovalActivity. A network failure
 * shows the network-error toast. An empty parse result means success: a rejected toast appears and
 * the activity finishes with RESULT_OK for its caller. Any other text is shown and the activity
 * stays open.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ApprovalCompleteCallback
    implements HttpListener
{

    final FPApprovalActivity activity;

    ApprovalCompleteCallback(FPApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseResultOrFallback(response, "网络异常");
        if (result.equals("")) {
            ToastUtils2.showToast("已拒绝该申请", 1);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
