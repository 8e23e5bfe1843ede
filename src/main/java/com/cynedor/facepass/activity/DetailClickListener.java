/*
 * Forwards every tap to the activity's showInfoTab; the clicked view is ignored, so one instance
 * can serve several views.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Shows the info tab.
 */
class DetailClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    DetailClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showInfoTab();
    }
}
