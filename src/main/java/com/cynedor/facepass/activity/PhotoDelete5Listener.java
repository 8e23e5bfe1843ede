package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DeleteCallback;

/**
 * Photo slot 5 was cleared: its face code is no longer sent on save.
 */
class PhotoDelete5Listener implements DeleteCallback {
    final FPModifyVipActivity activity;

    PhotoDelete5Listener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted() {
        this.activity.headPhotos[4] = null;
    }
}
