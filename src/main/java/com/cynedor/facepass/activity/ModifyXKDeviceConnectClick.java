/*
 * Click listener that forwards a tap to openConnectDevice on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDeviceConnectClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDeviceConnectClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openConnectDevice();
    }
}
