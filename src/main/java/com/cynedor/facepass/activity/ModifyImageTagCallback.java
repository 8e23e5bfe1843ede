/*
 * Receives the outcome of uploading changes to an existing image tag for FPImageTagDialog.
 * Failures end the loading state, and progress updates move the dialog's progress image. A reply
 * that parses without error and yields at least one tag returns the first tag as the result, with
 * a "ModifyImage" extra of "1", and then the dialog finishes. A parser error is shown as a toast.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import java.util.Map;

class ModifyImageTagCallback implements com.dalbeto.callback.UploadListener {

    final FPImageTagDialog dialog;

    ModifyImageTagCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int state) {
        // States 0 and -5 end the loading without a toast; any other state shows one first.
        if (state != 0 && state != -5) {
            com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        }
        dialog.dismissLoading();
    }

    @Override
    public void onProgress(int percent, int total) {
        // E.g. 50 of 200 gives 5000 / 200 = 25 percent.
        int progress = (percent * 100) / total;
        if (dialog.progressImageView != null) {
            dialog.progressImageView.setProgress(progress);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPVipImageTagData1> tags = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseVipImageTag(body, tags);
        if (error.equals("")) {
            dialog.dismissLoading();
            com.dalbeto.control.ToastUtils2.showToast("\u4fee\u6539\u6210\u529f", 1);
            // With no tags the dialog stays open after the toast, with no result set.
            if (tags.size() > 0) {
                android.util.Log.i("TAG", "ReciveOK");
                android.content.Intent intent = new android.content.Intent();
                intent.putExtra("ImageTag", com.dalbeto.json.JsonUtil.toJson(tags.get(0)));
                // The add-tag callback never sets this extra, so a reader of the result can tell
                // the two cases apart.
                intent.putExtra("ModifyImage", "1");
                dialog.setResult(Activity.RESULT_OK, intent);
                dialog.finish();
            }
        } else {
            dialog.dismissLoading();
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
        }
    }
}
