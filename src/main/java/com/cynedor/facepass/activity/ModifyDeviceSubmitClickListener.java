/*
 * Every tap on the attached view calls the activity's submit, the same method name Enter reaches
 * through DeviceIdKeyListener.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Adds or replaces the device.
 */
class ModifyDeviceSubmitClickListener implements View.OnClickListener {
    final FPModifyDeviceActivity_ activity;

    ModifyDeviceSubmitClickListener(FPModifyDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submit();
    }
}
