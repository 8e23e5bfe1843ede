/*
 * Runnable that calls onVerifySuccess on the held registration step-two activity, so the call can
 * be scheduled.
 */
package com.cynedor.facepass.activity;

class Register2DismissLoadingRunnable implements Runnable {
    final FPRegister2Activity_ activity;

    Register2DismissLoadingRunnable(FPRegister2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onVerifySuccess();
    }
}
