package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Marks the name row as selected while the name field has the focus.
 */
class DeviceNameFocusListener implements View.OnFocusChangeListener {
    final FPModifyDeviceActivity activity;

    DeviceNameFocusListener(FPModifyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.activity.nameRow != null) {
            this.activity.nameRow.setSelected(hasFocus);
        }
    }
}
