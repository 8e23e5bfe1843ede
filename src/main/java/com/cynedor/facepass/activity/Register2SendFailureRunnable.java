/*
 * Runnable that reports failed verification by calling onVerifyFailed when it runs.
 */
package com.cynedor.facepass.activity;

class Register2SendFailureRunnable implements Runnable {
    final FPRegister2Activity_ activity;

    Register2SendFailureRunnable(FPRegister2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onVerifyFailed();
    }
}
