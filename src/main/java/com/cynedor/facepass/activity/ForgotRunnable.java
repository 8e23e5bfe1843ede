/*
 * Wraps a showKeyboard call on FPForgotActivity_ in a Runnable so it can be posted.
 */
package com.cynedor.facepass.activity;

class ForgotRunnable implements Runnable {

    ForgotRunnable(FPForgotActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.showKeyboard();
    }

    final FPForgotActivity_ activity;

}
