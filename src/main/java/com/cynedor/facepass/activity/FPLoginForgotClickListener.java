/*
 * Every tap on the attached view calls the activity's openForgot; the clicked view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class FPLoginForgotClickListener implements View.OnClickListener {
    final FPLoginActivity_ activity;

    FPLoginForgotClickListener(FPLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openForgot();
    }
}
