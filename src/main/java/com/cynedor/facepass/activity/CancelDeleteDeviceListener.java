package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The delete dialog's cancel button: the dialog closes itself and the device stays.
 */
class CancelDeleteDeviceListener implements View.OnClickListener {
    final FPBaseActivity activity;

    CancelDeleteDeviceListener(FPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
