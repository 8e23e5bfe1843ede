package com.cynedor.facepass.activity;

import android.content.Intent;

import com.cynedor.facepass.R;

/**
 * Opens the image-tag dialog to add a tag for a photo to be taken (request 2); the dialog takes
 * the picture and uploads it with its description.
 */
class CapturePhotoRunnable implements Runnable {
    final FPModifyVipActivity activity;

    CapturePhotoRunnable(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, FPImageTagDialog_.class);
        intent.putExtra("VipId", this.activity.vipId);
        this.activity.openActivityForResult(intent, 2, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }
}
