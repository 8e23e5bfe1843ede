package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Opens the VIP type picker (edit mode only).
 */
class VipTypeClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    VipTypeClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openTypeSelector();
    }
}
