/*
 * When run, builds an intent for the image-tag dialog carrying the VIP ID and the chosen tag. It
 * then opens the dialog with a scale-in animation, so the result comes back to the activity under
 * request code 2.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPVipImageTagData1;

/**
 * Opens the image-tag dialog on the chosen tag to edit it (request 2).
 */
class EditImageTagRunnable implements Runnable {
    final FPModifyVipActivity activity;
    final FPVipImageTagData1 imageTag;

    EditImageTagRunnable(FPModifyVipActivity activity, FPVipImageTagData1 imageTag) {
        this.activity = activity;
        this.imageTag = imageTag;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, FPImageTagDialog_.class);
        intent.putExtra("VipId", this.activity.vipId);
        // The tag is passed as a JSON string from JsonUtil under "ImageTag", so the dialog has to
        // parse it back into a tag object.
        intent.putExtra("ImageTag", JsonUtil.toJson(this.imageTag));
        this.activity.openActivityForResult(intent, 2, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }
}
