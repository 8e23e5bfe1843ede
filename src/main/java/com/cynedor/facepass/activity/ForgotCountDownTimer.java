/*
 * Drives the countdown after an SMS code is requested. Each tick shows the whole seconds left in
 * verifyCodeLabel, and finishing switches verifySwitcher back to child 0.
 */
package com.cynedor.facepass.activity;

import android.os.CountDownTimer;

import com.dalbeto.algorithm.JKConvert;

class ForgotCountDownTimer extends CountDownTimer {

    public ForgotCountDownTimer(FPForgotActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    //定义ForgotCountDownTimer继承自CountDownTimer，用于实现获取验证码后倒计时的操作，CountDownTimer为自带的时间类
    @Override
    public void onFinish() {
        this.activity.verifySwitcher.showChild(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction. For example, 45,500 ms left shows 45.
        this.activity.verifyCodeLabel.setText(JKConvert.toString(millisUntilFinished / 1000L));
    }


    final FPForgotActivity activity;


}
