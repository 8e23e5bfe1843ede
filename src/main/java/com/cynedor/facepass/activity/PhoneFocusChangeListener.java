package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Marks the phone row and its label as selected while the phone field has the focus.
 */
class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    final FPAddVipActivity activity;

    PhoneFocusChangeListener(FPAddVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.activity.phoneLayout != null) {
            this.activity.phoneLayout.setSelected(hasFocus);
        }
        if (this.activity.phoneLabel != null) {
            this.activity.phoneLabel.setSelected(hasFocus);
        }
    }
}
