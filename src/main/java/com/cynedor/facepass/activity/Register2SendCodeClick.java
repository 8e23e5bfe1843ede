/*
 * Click listener that forwards a tap to sendVerificationCode on the held step-two activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class Register2SendCodeClick implements View.OnClickListener {
    final FPRegister2Activity_ activity;

    Register2SendCodeClick(FPRegister2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerificationCode();
    }
}
