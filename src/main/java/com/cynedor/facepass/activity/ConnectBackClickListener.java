/*
 * Forwards the back icon tap to finishFromBack, a separate method from the cancel button's
 * finishFromCancel.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The back icon closes the Wi-Fi set-up.
 */
class ConnectBackClickListener implements View.OnClickListener {
    final FPConnectDeviceActivity_ activity;

    ConnectBackClickListener(FPConnectDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishFromBack();
    }
}
