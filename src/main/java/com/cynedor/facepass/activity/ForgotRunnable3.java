/*
 * Wraps an onVerifyFail call on FPForgotActivity_ in a Runnable so it can be posted.
 */
package com.cynedor.facepass.activity;

class ForgotRunnable3 implements Runnable {

    ForgotRunnable3(FPForgotActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.onVerifyFail();
    }

    final FPForgotActivity_ activity;


}
