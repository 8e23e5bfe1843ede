package com.cynedor.facepass.activity;

import android.view.View;

/**
 * "Continue editing" in the leave-editing question: the screen stays open (the dialog closes
 * itself).
 */
class ContinueEditClickListener implements View.OnClickListener {
    final FPAddVipActivity activity;

    ContinueEditClickListener(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
