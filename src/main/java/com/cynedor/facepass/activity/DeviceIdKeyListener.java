/*
 * Calls the activity's submit when Enter is released and consumes only that event, so every other
 * key keeps its normal handling.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the device name field submits the form.
 */
class DeviceIdKeyListener implements View.OnKeyListener {
    final FPModifyDeviceActivity activity;

    DeviceIdKeyListener(FPModifyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one Enter press submits once instead of once on press and again
        // on release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.submit();
            return true;
        }
        return false;
    }
}
