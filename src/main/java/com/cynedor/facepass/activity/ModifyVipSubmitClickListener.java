/*
 * Every tap on the attached view calls the activity's saveChanges; the clicked view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Saves the edited VIP.
 */
class ModifyVipSubmitClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    ModifyVipSubmitClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveChanges();
    }
}
