/*
 * Writes decoded QR text into the FPModifyXKDeviceActivity's device ID field; a null result,
 * meaning nothing was recognised, shows a toast instead.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.qrcodere.QrCodeResultListener;

/**
 * A scanned code becomes the camera's device ID.
 */
class XKDeviceScanResultCallback implements QrCodeResultListener {
    final FPModifyXKDeviceActivity activity;

    XKDeviceScanResultCallback(FPModifyXKDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        if (text != null) {
            this.activity.deviceIdInput.setText(text);
        } else {
            ToastUtils2.showToast("未识别到二维码", 1);
        }
    }
}
