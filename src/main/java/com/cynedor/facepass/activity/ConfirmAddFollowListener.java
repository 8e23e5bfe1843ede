package com.cynedor.facepass.activity;

import android.os.Handler;
import android.view.View;

/**
 * "Continue" in the 18-image warning: goes on to pick the picture.
 */
class ConfirmAddFollowListener implements View.OnClickListener {
    final FPModifyVipActivity activity;

    ConfirmAddFollowListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Handler handler = new Handler();
        handler.postDelayed(new PickImageRunnable(this.activity), 300);
    }
}
