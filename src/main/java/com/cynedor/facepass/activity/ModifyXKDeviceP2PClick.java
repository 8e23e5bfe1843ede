/*
 * Click listener that forwards a tap to openP2P on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDeviceP2PClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDeviceP2PClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openP2P();
    }
}
