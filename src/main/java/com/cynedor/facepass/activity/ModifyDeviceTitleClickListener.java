/*
 * Every tap on the attached view calls the activity's onBackClick, so the title row leaves the
 * screen the way that method does.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The title row closes the screen.
 */
class ModifyDeviceTitleClickListener implements View.OnClickListener {
    final FPModifyDeviceActivity_ activity;

    ModifyDeviceTitleClickListener(FPModifyDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
