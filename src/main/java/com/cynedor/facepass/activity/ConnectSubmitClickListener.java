package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Starts the Wi-Fi set-up with the typed SSID and password.
 */
class ConnectSubmitClickListener implements View.OnClickListener {
    final FPConnectDeviceActivity_ activity;

    ConnectSubmitClickListener(FPConnectDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startConnect();
    }
}
