/*
 * Forwards a click to verifyCode on FPForgotActivity_, the same action ForgotKeyListener fires on
 * Enter.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ForgotClickListener2 implements View.OnClickListener {

    ForgotClickListener2(FPForgotActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.verifyCode();
    }

    final FPForgotActivity_ activity;

}
