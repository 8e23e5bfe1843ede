/*
 * Handles the server reply after a text tag is added from FPTextTagDialog. Both outcomes hide the
 * loading indicator before any toast. A network failure or a non-empty parser message is shown as
 * a toast. On success a confirmation toast appears, and when the reply holds a tag, the dialog
 * hands it back through its result.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVipTextTagData1;

import java.util.ArrayList;
import java.util.Map;

class TextTagAddCallback implements HttpListener {
    final FPTextTagDialog dialog;

    TextTagAddCallback(FPTextTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code) {
        this.dialog.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPVipTextTagData1> list = new ArrayList<>();
        String error = ApiResponseParser.parseVipTextTag(body, list);
        // The parser fills list and returns an empty string on success; otherwise the string is
        // the message to show.
        if (error.equals("")) {
            this.dialog.dismissLoading();
            ToastUtils2.showToast("添加成功", 1);
            // Only when a tag comes back does the dialog close with RESULT_OK, carrying the
            // first tag serialized under TextTag. Otherwise it stays open.
            if (list.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("TextTag", JsonUtil.toJson(list.get(0)));
                this.dialog.setResult(Activity.RESULT_OK, intent);
                this.dialog.finish();
                return;
            }
            // The success toast has already appeared even when no tag came back.
            return;
        }
        this.dialog.dismissLoading();
        ToastUtils2.showToast(error, 1);
    }
}
