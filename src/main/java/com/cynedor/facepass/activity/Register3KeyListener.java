/*
 * Key listener that submits the registration when Enter is released.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

class Register3KeyListener implements View.OnKeyListener {
    final FPRegister3Activity activity;

    Register3KeyListener(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up triggers it, so one press submits once; other keys return false and pass
        // through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.submitRegistration();
            return true;
        }
        return false;
    }
}
