/*
 * Every tap on the attached view calls the activity's showDeleteDialog; this listener itself sends
 * no delete request.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The delete icon asks before deleting the device.
 */
class ModifyDeviceDeleteClickListener implements View.OnClickListener {
    final FPModifyDeviceActivity_ activity;

    ModifyDeviceDeleteClickListener(FPModifyDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeleteDialog();
    }
}
