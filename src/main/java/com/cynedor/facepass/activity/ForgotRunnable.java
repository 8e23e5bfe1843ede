package com.cynedor.facepass.activity;

class ForgotRunnable implements Runnable {

    ForgotRunnable(FPForgotActivity_ fpforgotactivity_) {
        activity = fpforgotactivity_;

    }

    @Override
    public void run() {
        activity.showKeyboard();
    }

    final FPForgotActivity_ activity;

}
