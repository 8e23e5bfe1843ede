package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Photo slot 5: picks a face photo for the slot while editing.
 */
class PhotoSlot5Listener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    PhotoSlot5Listener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoSlot5Click();
    }
}
