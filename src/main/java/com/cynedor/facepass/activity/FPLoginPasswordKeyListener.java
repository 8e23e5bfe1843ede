/*
 * Calls the activity's login when Enter is released and returns true only then, leaving every
 * other key to its normal handling.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the password field logs in.
 */
class FPLoginPasswordKeyListener implements View.OnKeyListener {
    final FPLoginActivity activity;

    FPLoginPasswordKeyListener(FPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checking ACTION_UP means one Enter press triggers one login rather than one on press and
        // another on release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.login();
            return true;
        }
        return false;
    }
}
