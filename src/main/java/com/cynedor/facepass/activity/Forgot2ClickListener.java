/*
 * Forwards a click to submitNewPassword on FPForgot2Activity_, the same action Forgot2KeyListener
 * fires on Enter.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class Forgot2ClickListener implements View.OnClickListener {

    Forgot2ClickListener(FPForgot2Activity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.submitNewPassword();
    }

    final FPForgot2Activity_ activity;

}
