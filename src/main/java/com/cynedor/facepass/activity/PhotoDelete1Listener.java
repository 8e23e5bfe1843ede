package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DeleteCallback;

/**
 * Photo slot 1 was cleared: its face code is no longer sent on save.
 */
class PhotoDelete1Listener implements DeleteCallback {
    final FPModifyVipActivity activity;

    PhotoDelete1Listener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        this.activity.headPhotos[0] = null;
    }
}
