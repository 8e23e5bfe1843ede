package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The edit icon switches the screen into edit mode.
 */
class EditIconListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    EditIconListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleEditMode();
    }
}
