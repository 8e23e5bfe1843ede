/*
 * Forwards a tap to showImagesTab on the VIP editor; the listener holds no state besides that
 * activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Shows the image-tag tab.
 */
class ConcernClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    ConcernClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showImagesTab();
    }
}
