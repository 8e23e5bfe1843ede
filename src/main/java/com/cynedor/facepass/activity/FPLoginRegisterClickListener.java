/*
 * Every tap on the attached view calls the activity's openRegister; the clicked view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class FPLoginRegisterClickListener implements View.OnClickListener {
    final FPLoginActivity_ activity;

    FPLoginRegisterClickListener(FPLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRegister();
    }
}
