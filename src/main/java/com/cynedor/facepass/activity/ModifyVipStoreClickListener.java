/*
 * Every tap on the attached view calls the activity's openStoreList; the listener does not check
 * the screen's mode itself.
 */
package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Opens the store picker (edit mode only).
 */
class ModifyVipStoreClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    ModifyVipStoreClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openStoreList();
    }
}
