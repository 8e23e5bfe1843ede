/*
 * Click listener that forwards a tap to openPictureDialog on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDevicePictureClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDevicePictureClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPictureDialog();
    }
}
