package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Marks the manager row and its label as selected while the manager field has the focus.
 */
class ManagerFocusChangeListener implements View.OnFocusChangeListener {
    final FPAddVipActivity activity;

    ManagerFocusChangeListener(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.activity.managerLayout != null) {
            this.activity.managerLayout.setSelected(hasFocus);
        }
        if (this.activity.managerLabel != null) {
            this.activity.managerLabel.setSelected(hasFocus);
        }
    }
}
