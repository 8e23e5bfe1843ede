package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DeleteCallback;

/**
 * Photo slot 4 was cleared: its face code is no longer sent on save.
 */
class PhotoDelete4Listener implements DeleteCallback {
    final FPModifyVipActivity activity;

    PhotoDelete4Listener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        this.activity.headPhotos[3] = null;
    }
}
