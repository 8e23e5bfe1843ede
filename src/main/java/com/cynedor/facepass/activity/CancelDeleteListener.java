package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The delete dialog's cancel button: the dialog closes itself and the store stays.
 */
class CancelDeleteListener implements View.OnClickListener {
    final FPModifyStoreActivity activity;

    CancelDeleteListener(FPModifyStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
