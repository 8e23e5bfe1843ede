package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class FeedbackCallback implements HttpListener {

    FeedbackCallback(FPFeedbackActivity fpfeedbackactivity) {
        this.activity = fpfeedbackactivity;

    }

    @Override
    public void onFailure(int i) {
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> map, String s, byte bytes[]) {
        String s1 = ApiResponseParser.parseResultOrFallback(s, "网络异常");
        if (s1.equals("")) {
            //成功
            ToastUtils2.showToast("谢谢您的反馈!", 1);
            activity.feedbackEdit.setText("");
        } else
            //失败
        {
            ToastUtils2.showToast(s1, 1);
        }
    }

    final FPFeedbackActivity activity;

}
