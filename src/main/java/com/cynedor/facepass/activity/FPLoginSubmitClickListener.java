/*
 * Every tap on the attached view calls the activity's login; the clicked view itself is not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class FPLoginSubmitClickListener implements View.OnClickListener {
    final FPLoginActivity_ activity;

    FPLoginSubmitClickListener(FPLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login();
    }
}
