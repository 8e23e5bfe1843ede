package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DeleteCallback;

/**
 * Photo slot 3 was cleared: its face code is no longer sent on save.
 */
class PhotoDelete3Listener implements DeleteCallback {
    final FPModifyVipActivity activity;

    PhotoDelete3Listener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        this.activity.headPhotos[2] = null;
    }
}
