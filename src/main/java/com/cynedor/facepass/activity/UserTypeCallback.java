/*
 * Reply handler for the employee-type request: the loading dialog is dismissed on every outcome,
 * then either the position selector opens or a toast shows the network or parser error.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * The brand's employee types are kept in AccountState, then the position chooser opens on them.
 */
class UserTypeCallback implements HttpListener {

    final FPModifyMemberActivity activity;

    UserTypeCallback(FPModifyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        // Parsing runs before the dialog is dismissed; an empty result means the types were read.
        String result = ApiResponseParser.parseEmployeeTypes(response);
        activity.dismissLoading();
        if (result.equals("")) {
            activity.openPositionSelector();
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
