/*
 * Key listener that turns Enter in the step-two input into a checkNext call.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

class Register2KeyListener implements View.OnKeyListener {
    final FPRegister2Activity activity;

    Register2KeyListener(FPRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up triggers it, so one press runs checkNext once; other keys return false
        // and pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.checkNext();
            return true;
        }
        return false;
    }
}
