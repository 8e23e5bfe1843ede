package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The delete dialog's cancel button: the dialog closes itself and the employee stays.
 */
class CancelDeleteUserListener implements View.OnClickListener {
    final FPModifyMemberActivity activity;

    CancelDeleteUserListener(FPModifyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
