/*
 * Wraps an onVerifySuccess call on FPForgotActivity_ in a Runnable so it can be posted.
 */
package com.cynedor.facepass.activity;

class ForgotRunnable2 implements Runnable {

    ForgotRunnable2(FPForgotActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.onVerifySuccess();
    }

    final FPForgotActivity_ activity;



}
