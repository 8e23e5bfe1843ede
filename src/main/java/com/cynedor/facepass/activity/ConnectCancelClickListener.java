/*
 * Forwards the cancel button tap to finishFromCancel, a separate method from the back icon's
 * finishFromBack.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Cancel closes the Wi-Fi set-up.
 */
class ConnectCancelClickListener implements View.OnClickListener {
    final FPConnectDeviceActivity_ activity;

    ConnectCancelClickListener(FPConnectDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishFromCancel();
    }
}
