package com.cynedor.facepass.activity;

import com.dalbeto.algorithm.PictureCallback;

/**
 * The cropped face photo is ready: it goes into the pending slot and is uploaded.
 */
class PictureChosenCallback implements PictureCallback {
    final FPModifyVipActivity activity;

    PictureChosenCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String path) {
        // A null path means the pick was cancelled.
        if (path != null) {
            this.activity.imagePath = path;
            this.activity.uploadPendingImage();
        }
    }
}
