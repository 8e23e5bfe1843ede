/*
 * Click listener that forwards a tap to showDeleteDialog on the held device-editing activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ModifyXKDeviceDeleteClick implements View.OnClickListener {
    final FPModifyXKDeviceActivity_ activity;

    ModifyXKDeviceDeleteClick(FPModifyXKDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}
