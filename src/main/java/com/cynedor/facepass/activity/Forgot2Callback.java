/*
 * Handles the reply to the new-password request from FPForgot2Activity. On success it opens the
 * login screen and finishes the reset screen; otherwise it toasts the parser's error text. The
 * loading indicator is hidden on every path, including network failure.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

//定义自定义的监听接口实现类
class Forgot2Callback implements HttpListener {

    Forgot2Callback(FPForgot2Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        // An empty string from parseResetPasswordResult means the reset succeeded.
        String error = ApiResponseParser.parseResetPasswordResult(body);
        if (error.equals("")) {
            //成功
            ToastUtils2.showToast("", 1);
            Intent intent = new Intent(this.activity, FPLoginActivity_.class);
            this.activity.openActivity(intent);
            this.activity.finish();
        } else {
            //失败
            ToastUtils2.showToast(error, 1);
        }
        // Runs after finish() as well, so the indicator is hidden even while the screen is
        // closing.
        this.activity.dismissLoading();
    }

    final FPForgot2Activity activity;



}
