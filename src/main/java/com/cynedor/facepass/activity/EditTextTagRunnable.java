/*
 * When run, builds an intent for the text-tag dialog carrying the VIP ID and the chosen tag. It
 * then opens the dialog with a scale-in animation, so the result comes back to the activity under
 * request code 1.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPVipTextTagData1;

/**
 * Opens the text-tag dialog on the chosen tag to edit it (request 1).
 */
class EditTextTagRunnable implements Runnable {
    final FPModifyVipActivity activity;
    final FPVipTextTagData1 textTag;

    EditTextTagRunnable(FPModifyVipActivity activity, FPVipTextTagData1 textTag) {
        this.activity = activity;
        this.textTag = textTag;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, FPTextTagDialog_.class);
        intent.putExtra("VipId", this.activity.vipId);
        // The tag is passed as a JSON string from JsonUtil under "TextTag", so the dialog has to
        // parse it back into a tag object.
        intent.putExtra("TextTag", JsonUtil.toJson(this.textTag));
        this.activity.openActivityForResult(intent, 1, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }
}
