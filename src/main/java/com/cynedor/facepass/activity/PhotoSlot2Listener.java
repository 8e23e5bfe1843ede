package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Photo slot 2: picks a face photo for the slot while editing.
 */
class PhotoSlot2Listener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    PhotoSlot2Listener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoSlot2Click();
    }
}
