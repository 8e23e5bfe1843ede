/*
 * Wraps a showKeyboard call on FPForgot2Activity_ in a Runnable so it can be posted.
 */
package com.cynedor.facepass.activity;

class Forgot2Runnable implements Runnable {

    Forgot2Runnable(FPForgot2Activity_ activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.showKeyboard();
    }

    final FPForgot2Activity_ activity;

}
