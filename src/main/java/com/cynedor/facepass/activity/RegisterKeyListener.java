/*
 * Key listener that submits the phone number through submitPhone when Enter is released.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

class RegisterKeyListener implements View.OnKeyListener {
    final FPRegisterActivity activity;

    RegisterKeyListener(FPRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-down and all other keys return false, so a single press submits once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.submitPhone();
            return true;
        }
        return false;
    }
}
