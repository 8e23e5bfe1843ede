package com.cynedor.facepass.activity;

import android.view.View;

import com.dalbeto.app.AppManager;

/**
 * "Exit" button of the update dialog: quits the app.
 */
class ExitAppClickListener implements View.OnClickListener {
    final FPMainActivity activity;

    ExitAppClickListener(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppManager.exit();
    }
}
