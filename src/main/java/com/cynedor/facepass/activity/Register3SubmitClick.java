/*
 * Click listener that forwards a tap to submitRegistration on the held step-three activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class Register3SubmitClick implements View.OnClickListener {
    final FPRegister3Activity_ activity;

    Register3SubmitClick(FPRegister3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRegistration();
    }
}
