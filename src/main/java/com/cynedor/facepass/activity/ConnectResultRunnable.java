/*
 * Built with one Esptouch result and posted to the main thread, since a Toast has to be shown from
 * a thread with a Looper.
 */
package com.cynedor.facepass.activity;

import android.widget.Toast;

import com.espressif.iot.esptouch.IEsptouchResult;

/**
 * Shows on the main thread which camera joined the Wi-Fi network.
 */
class ConnectResultRunnable implements Runnable {
    final FPConnectDeviceActivity activity;
    final IEsptouchResult result;

    ConnectResultRunnable(FPConnectDeviceActivity activity, IEsptouchResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Reads "<bssid> 已连接到wifi", naming the camera by the BSSID it reported.
        String text = this.result.getBssid() + " 已连接到wifi";
        Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
    }
}
