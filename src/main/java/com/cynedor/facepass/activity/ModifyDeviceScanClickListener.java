package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Scans the device's QR code into the ID field.
 */
class ModifyDeviceScanClickListener implements View.OnClickListener {
    final FPModifyDeviceActivity_ activity;

    ModifyDeviceScanClickListener(FPModifyDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.scanQrCode();
    }
}
