/*
 * Reports the feedback submission result for FPFeedbackActivity. Success thanks the user and
 * clears the input box, while a parser error or a network failure only shows a toast.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class FeedbackCallback implements HttpListener {

    FeedbackCallback(FPFeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        // An empty string from the parser means success, and any other value is shown as the error
        // text.
        String error = ApiResponseParser.parseResultOrFallback(body, "网络异常");
        if (error.equals("")) {
            //成功
            ToastUtils2.showToast("谢谢您的反馈!", 1);
            // The input is cleared only on success, so a failed submission keeps the typed text
            // for another try.
            activity.feedbackEdit.setText("");
        } else
            //失败
        {
            ToastUtils2.showToast(error, 1);
        }
    }

    final FPFeedbackActivity activity;

}
