/*
 * Click listener that forwards a tap to finishWithResult on the held push-detail activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class PushDetailFinishClick implements View.OnClickListener {
    final FPPushDetailActivity_ activity;

    PushDetailFinishClick(FPPushDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
