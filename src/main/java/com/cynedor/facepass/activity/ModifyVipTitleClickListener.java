package com.cynedor.facepass.activity;

import android.view.View;

/**
 * The title row leaves the screen, asking first while editing.
 */
class ModifyVipTitleClickListener implements View.OnClickListener {
    final FPModifyVipActivity_ activity;

    ModifyVipTitleClickListener(FPModifyVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleExit();
    }
}
