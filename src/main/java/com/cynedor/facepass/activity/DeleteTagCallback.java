/*
 * Handles the reply to deleting a tag on the VIP editor. On success it marks the VIP as changed
 * and reloads the tags; on failure it only shows a toast.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * A text or image tag was deleted: the tag lists are loaded again.
 */
class DeleteTagCallback implements HttpListener {
    final FPModifyVipActivity activity;

    DeleteTagCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        // No loading dialog is dismissed here, as the delete request runs without one.
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        String error = ApiResponseParser.parseResultOrFallback(body, "请求失败");
        if (error.equals("")) {
            ToastUtils2.showToast("删除成功", 1);
            // Marks the VIP as changed, so the editor can report it when it closes.
            this.activity.resultChanged = true;
            this.activity.loadTags(this.activity.vipId);
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
