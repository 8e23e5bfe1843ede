/*
 * Click handler that forwards every tap on its view to the activity's openChangePassword, ignoring
 * which view was tapped.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class PasswordChangeClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    PasswordChangeClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openChangePassword();
    }
}
