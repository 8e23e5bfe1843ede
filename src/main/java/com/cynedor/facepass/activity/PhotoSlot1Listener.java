package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Photo slot 1: picks a face photo for the slot while editing.
 */
class PhotoSlot1Listener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    PhotoSlot1Listener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoSlot1Click();
    }
}
