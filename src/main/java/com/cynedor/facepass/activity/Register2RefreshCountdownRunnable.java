/*
 * Runnable that moves focus to the code input through focusCodeInput when it runs.
 */
package com.cynedor.facepass.activity;

class Register2RefreshCountdownRunnable implements Runnable {
    final FPRegister2Activity_ activity;

    Register2RefreshCountdownRunnable(FPRegister2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusCodeInput();
    }
}
