package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Photo slot 4: picks a face photo for the slot while editing.
 */
class PhotoSlot4Listener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    PhotoSlot4Listener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoSlot4Click();
    }
}
