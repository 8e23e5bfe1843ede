/*
 * Loads employee types for FPApprovalActivity. An empty parse result opens the employee type
 * dialog; any other text is shown as a toast.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ApprovalDeleteCallback
    implements HttpListener
{

    final FPApprovalActivity activity;

    ApprovalDeleteCallback(FPApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseEmployeeTypes(response);
        if (result.equals("")) {
            activity.showEmployeeTypeDialog();
        } else {
            ToastUtils2.showToast(result, 1);
        }
        // The loading indicator is dismissed on every path, failure included, and only after the
        // dialog or toast.
        activity.dismissLoading();
    }
}
