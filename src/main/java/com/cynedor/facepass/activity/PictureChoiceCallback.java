package com.cynedor.facepass.activity;

import com.dalbeto.algorithm.PictureCallback;

/**
 * The camera's photo was taken or picked: it is kept for the upload and shown.
 */
class PictureChoiceCallback implements PictureCallback {
    final FPModifyXKDeviceActivity activity;

    PictureChoiceCallback(FPModifyXKDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String path) {
        // A null path means the pick was cancelled.
        if (path != null) {
            this.activity.imagePath = path;
            this.activity.showImage();
        }
    }
}
