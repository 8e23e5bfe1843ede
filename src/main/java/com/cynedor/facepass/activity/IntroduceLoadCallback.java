/*
 * Fills the introduce activity's text view from an introduce reply. On success, the text of the
 * first parsed entry is shown, and an empty list leaves the view as it was. A failed request only
 * shows a toast.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class IntroduceLoadCallback implements com.dalbeto.callback.HttpListener {

    final FPIntroduceActivity activity;

    IntroduceLoadCallback(FPIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int state) {
        com.dalbeto.control.ToastUtils2.showToast("\u7f51\u7edc\u5f02\u5e38", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        java.util.ArrayList<com.cynedor.facepass.bean.FPIntroduceData1> introductions = new java.util.ArrayList<>();
        // The parser's return value is ignored; only whether it filled the list matters here.
        com.cynedor.facepass.api.ApiResponseParser.parseIntroduce(body, introductions);
        if (introductions.size() > 0) {
            activity.introduceView.setText(introductions.get(0).introduce);
        }
    }
}
