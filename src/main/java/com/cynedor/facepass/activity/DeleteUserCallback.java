/*
 * Handles the server reply to deleting a member from the member editor. A network failure and a
 * parsed error both hide the loading dialog and show a toast, and the editor stays open.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * On success the member list is told to reload (RESULT_OK) and the editor closes.
 */
class DeleteUserCallback implements HttpListener {

    final FPModifyMemberActivity activity;

    DeleteUserCallback(FPModifyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        // An empty result means success; any other text is the message shown to the user.
        String result = ApiResponseParser.parseResultOrFallback(response, "网络异常");
        activity.dismissLoading();
        if (result.equals("")) {
            ToastUtils2.showToast("删除成功", 1);
            // Set before finish so the caller receives RESULT_OK in its result callback.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
