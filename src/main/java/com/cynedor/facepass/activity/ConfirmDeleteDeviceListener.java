/*
 * Shows the loading dialog, then sends the delete request for the edited device's equipment number
 * with the stored account credentials. DeleteDeviceCallback handles the reply and closes the
 * screen on success.
 */
package com.cynedor.facepass.activity;

import android.view.View;

import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

/**
 * The delete dialog's confirm button: deletes the device being edited.
 */
class ConfirmDeleteDeviceListener implements View.OnClickListener {
    final FPModifyDeviceActivity activity;

    ConfirmDeleteDeviceListener(FPModifyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shown first because the callback dismisses it on both failure and success.
        activity.showLoading("正在删除设备...");
        ApiRequests.buildDeleteEquipmentRequest(new DeleteDeviceCallback(activity), AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), activity.device.equipmentno);
    }
}
