package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Marks the name row and its label as selected while the name field has the focus.
 */
class NameFocusChangeListener implements View.OnFocusChangeListener {
    final FPAddVipActivity activity;

    NameFocusChangeListener(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.activity.nameLayout != null) {
            this.activity.nameLayout.setSelected(hasFocus);
        }
        if (this.activity.nameLabel != null) {
            this.activity.nameLabel.setSelected(hasFocus);
        }
    }
}
