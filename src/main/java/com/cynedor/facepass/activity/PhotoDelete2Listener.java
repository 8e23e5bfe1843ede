package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DeleteCallback;

/**
 * Photo slot 2 was cleared: its face code is no longer sent on save.
 */
class PhotoDelete2Listener implements DeleteCallback {
    final FPModifyVipActivity activity;

    PhotoDelete2Listener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        this.activity.headPhotos[1] = null;
    }
}
