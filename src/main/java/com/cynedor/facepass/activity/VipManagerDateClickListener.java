/*
 * Forwards a click on its view to the fragment's openDatePicker; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerDateClickListener implements View.OnClickListener {
    final FPVipMannagerFragment_ fragment;

    VipManagerDateClickListener(FPVipMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDatePicker();
    }
}
