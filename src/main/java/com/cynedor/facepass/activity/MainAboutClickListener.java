/*
 * Every tap on the attached view calls the activity's openAbout; the clicked view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class MainAboutClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    MainAboutClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAbout();
    }
}
