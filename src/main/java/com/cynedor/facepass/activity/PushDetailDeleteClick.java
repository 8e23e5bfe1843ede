/*
 * Click listener that forwards a tap to deletePush on the held push-detail activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class PushDetailDeleteClick implements View.OnClickListener {
    final FPPushDetailActivity_ activity;

    PushDetailDeleteClick(FPPushDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deletePush();
    }
}
