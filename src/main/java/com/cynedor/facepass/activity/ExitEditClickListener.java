package com.cynedor.facepass.activity;

import android.view.View;

/**
 * "Exit" in the leave-editing question: the typed data is dropped and the screen closes.
 */
class ExitEditClickListener implements View.OnClickListener {
    final FPAddVipActivity activity;

    ExitEditClickListener(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
