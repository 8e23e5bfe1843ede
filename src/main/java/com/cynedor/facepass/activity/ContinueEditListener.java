package com.cynedor.facepass.activity;

import android.view.View;

/**
 * "Continue editing" in the leave-editing question: the screen stays in edit mode (the dialog
 * closes itself).
 */
class ContinueEditListener implements View.OnClickListener {
    final FPModifyVipActivity activity;

    ContinueEditListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
