/*
 * Resend countdown for the verification step. Each tick shows the whole seconds left, and when it
 * finishes the verify switcher goes back to child 0.
 */
package com.cynedor.facepass.activity;

import android.os.CountDownTimer;

import com.dalbeto.algorithm.JKConvert;

class Register2CountdownTimer extends CountDownTimer {
    final FPRegister2Activity activity;

    public Register2CountdownTimer(FPRegister2Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.verifyViewSwitcher.showChild(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 59500 ms left shows 59, because integer division drops the remainder.
        activity.resendText.setText(JKConvert.toString(millisUntilFinished / 1000L));
    }
}
