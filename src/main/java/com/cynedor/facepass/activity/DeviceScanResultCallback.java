/*
 * Takes the QR scanner's decoded text and writes it into the activity's idEdit field.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.qrcodere.QrCodeResultListener;

/**
 * A scanned code becomes the device ID.
 */
class DeviceScanResultCallback implements QrCodeResultListener {
    final FPModifyDeviceActivity activity;

    DeviceScanResultCallback(FPModifyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        // A null result means nothing was decoded, so the field keeps its old text and a toast
        // reports it.
        if (text != null) {
            this.activity.idEdit.setText(text);
        } else {
            ToastUtils2.showToast("未识别到二维码", 1);
        }
    }
}
