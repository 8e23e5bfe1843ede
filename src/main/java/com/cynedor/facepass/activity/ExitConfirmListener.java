package com.cynedor.facepass.activity;

import android.view.View;

/**
 * "Exit" in the leave-editing question: edit mode ends and the saved details are shown again.
 */
class ExitConfirmListener implements View.OnClickListener {
    final FPModifyVipActivity activity;

    ExitConfirmListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitEditMode();
        if (this.activity.vipId != null) {
            this.activity.loadVipInfo(this.activity.vipId);
        }
    }
}
