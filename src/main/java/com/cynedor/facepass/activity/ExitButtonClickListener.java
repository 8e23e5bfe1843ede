/*
 * Every tap on the attached view calls the activity's logout; the clicked view itself is not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ExitButtonClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    ExitButtonClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logout();
    }
}
