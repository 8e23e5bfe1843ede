package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Photo slot 3: picks a face photo for the slot while editing.
 */
class PhotoSlot3Listener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    PhotoSlot3Listener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoSlot3Click();
    }
}
