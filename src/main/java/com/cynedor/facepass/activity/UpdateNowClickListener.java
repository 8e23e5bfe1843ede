package com.cynedor.facepass.activity;

import android.view.View;

import com.cynedor.facepass.prefs.UpdateDownloader;

/**
 * "Update now" button of the update dialog: downloads the new package and hands it to the
 * installer.
 */
class UpdateNowClickListener implements View.OnClickListener {
    final FPMainActivity activity;

    UpdateNowClickListener(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UpdateDownloader.getInstance().startDownload();
    }
}
