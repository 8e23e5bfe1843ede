/*
 * Every tap on the attached view calls the activity's openMyCard; the clicked view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class MyCardClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    MyCardClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMyCard();
    }
}
