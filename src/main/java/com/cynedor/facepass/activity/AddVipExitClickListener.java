/*
 * Forwards a click on its view to the activity's cleanupAndExit; which view was clicked is ignored
 * and no other state is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipExitClickListener implements View.OnClickListener {
    final FPAddVipActivity_ activity;

    AddVipExitClickListener(FPAddVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cleanupAndExit();
    }
}
