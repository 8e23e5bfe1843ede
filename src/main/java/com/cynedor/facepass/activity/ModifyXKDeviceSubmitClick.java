/*
 * Click listener that forwards a tap to submitDevice on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDeviceSubmitClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDeviceSubmitClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitDevice();
    }
}
