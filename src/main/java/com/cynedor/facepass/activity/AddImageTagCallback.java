/*
 * Receives the outcome of uploading a new image tag for FPImageTagDialog. Failures end the loading
 * state, progress updates move the dialog's progress image, and success parses the reply into a
 * tag list. When the parser reports no error and returns at least one tag, the first tag is handed
 * back as the dialog's result and the dialog finishes; otherwise the parser's error text is shown
 * as a toast.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import java.util.Map;

class AddImageTagCallback implements com.dalbeto.callback.UploadListener {

    final FPImageTagDialog dialog;

    AddImageTagCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int state) {
        // States 0 and -5 end the loading silently; any other state also shows a fixed toast.
        if (state != 0 && state != -5) {
            com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
        }
        dialog.dismissLoading();
    }

    @Override
    public void onProgress(int percent, int total) {
        // Integer math scales to a whole percent, e.g. 30 of 120 gives 3000 / 120 = 25.
        int progress = (percent * 100) / total;
        if (dialog.progressImageView != null) {
            dialog.progressImageView.setProgress(progress);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        android.util.Log.i("TAG", "ReciveOK");
        java.util.ArrayList<com.cynedor.facepass.bean.FPVipImageTagData1> tags = new java.util.ArrayList<>();
        String error = com.cynedor.facepass.api.ApiResponseParser.parseVipImageTag(body, tags);
        // An empty string from the parser means no error; any other value is the message to show.
        if (error.equals("")) {
            dialog.dismissLoading();
            com.dalbeto.control.ToastUtils2.showToast("\u6dfb\u52a0\u6210\u529f", 1);
            // With no tags the dialog stays open after the toast.
            if (tags.size() > 0) {
                android.content.Intent intent = new android.content.Intent();
                intent.putExtra("ImageTag", com.dalbeto.json.JsonUtil.toJson(tags.get(0)));
                // The tag goes back as JSON under "ImageTag".
                dialog.setResult(Activity.RESULT_OK, intent);
                dialog.finish();
            }
        } else {
            dialog.dismissLoading();
            com.dalbeto.control.ToastUtils2.showToast(error, 1);
        }
    }
}
