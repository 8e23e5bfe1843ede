/*
 * Handles the phone check in the forgot-password flow. Only the registered-user reply moves on: it
 * switches to the countdown view, starts a 60-second timer ticking every 500 ms, and asks SMSSDK
 * to send a code to the entered number. Any other reply hides the loading indicator and toasts,
 * and an empty reply is reported as an unregistered number.
 */
package com.cynedor.facepass.activity;

import cn.smssdk.SMSSDK;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

//定义自定义的监听接口实现类
class ForgotCallback implements HttpListener {

    ForgotCallback(FPForgotActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        String result = ApiResponseParser.parsePhoneCheckResult(body);
        // Success is recognised by the exact reply text "该用户已经注册", not by an empty string as in
        // the other callbacks.
        if (result.equals("该用户已经注册")) //成功
        {
            this.activity.dismissLoading();
            //发送短信验证
            this.activity.verifySwitcher.showChild(1);
            this.activity.countDownTimer = new ForgotCountDownTimer(this.activity, 60000L, 500L);
            // Cleared before start() so the old countdown text is not shown before the first tick.
            this.activity.verifyCodeLabel.setText("");
            this.activity.countDownTimer.start();

            // "86" is passed as the country code together with the phone number from phoneEdit.
            SMSSDK.getVerificationCode("86", this.activity.phoneEdit.getInputText());
        } else {
            //失败
            if (result.equals("")) //手机号未注册
                ToastUtils2.showToast("手机号未注册", 1);
            else
                ToastUtils2.showToast(result, 1);
            this.activity.dismissLoading();
        }
    }

    final FPForgotActivity activity;


}
