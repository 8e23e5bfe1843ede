/*
 * Click listener that forwards a tap to checkNext on the held step-two activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class Register2SubmitClick implements View.OnClickListener {
    final FPRegister2Activity_ activity;

    Register2SubmitClick(FPRegister2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkNext();
    }
}
