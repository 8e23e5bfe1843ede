/*
 * Handles the response to deleting a push. Loading is dismissed first. An empty parsed message
 * then shows a success toast and closes the screen with RESULT_OK and a "Delete" extra set to
 * true; any other message is toasted.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.Map;

class PushDetailDeleteHandler implements HttpListener {
    final FPPushDetailActivity activity;

    PushDetailDeleteHandler(FPPushDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseResultOrFallback(body, "网络异常");
        activity.dismissLoading();
        if (message.equals("")) {
            ToastUtils2.showToast("删除成功", 1);
            Intent intent = new Intent();
            intent.putExtra("Delete", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        ToastUtils2.showToast(message, 1);
    }
}
