/*
 * Click listener that forwards a tap to startScan on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDeviceScanClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDeviceScanClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startScan();
    }
}
