package com.cynedor.facepass.activity;

class Forgot2Runnable implements Runnable {

    Forgot2Runnable(FPForgot2Activity_ fpforgot2activity_) {
        activity = fpforgot2activity_;

    }

    @Override
    public void run() {
        activity.showKeyboard();
    }

    final FPForgot2Activity_ activity;

}
