package com.cynedor.facepass.activity;

import android.view.View;

/**
 * "Cancel" in the 18-image warning: nothing is added (the dialog closes itself).
 */
class CancelAddFollowListener implements View.OnClickListener {
    final FPModifyVipActivity activity;

    CancelAddFollowListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
