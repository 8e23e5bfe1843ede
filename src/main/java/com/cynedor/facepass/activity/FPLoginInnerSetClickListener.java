/*
 * Every tap on the attached view calls the activity's showServerDialog; the clicked view itself is
 * not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class FPLoginInnerSetClickListener implements View.OnClickListener {
    final FPLoginActivity_ activity;

    FPLoginInnerSetClickListener(FPLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showServerDialog();
    }
}
