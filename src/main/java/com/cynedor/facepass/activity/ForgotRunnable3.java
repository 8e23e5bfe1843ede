package com.cynedor.facepass.activity;

class ForgotRunnable3 implements Runnable {

    ForgotRunnable3(FPForgotActivity_ fpforgotactivity_) {
        activity = fpforgotactivity_;

    }

    @Override
    public void run() {
        activity.onVerifyFail();
    }

    final FPForgotActivity_ activity;


}
