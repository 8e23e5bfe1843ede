/*
 * Runnable that moves focus to the password input through focusPasswordInput when it runs.
 */
package com.cynedor.facepass.activity;

class Register3UpdatePhotoRunnable implements Runnable {
    final FPRegister3Activity_ activity;

    Register3UpdatePhotoRunnable(FPRegister3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusPasswordInput();
    }
}
