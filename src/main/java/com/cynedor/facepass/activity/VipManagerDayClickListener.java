/*
 * Forwards a click on its view to the fragment's selectDayTab; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerDayClickListener implements View.OnClickListener {
    final FPVipMannagerFragment_ fragment;

    VipManagerDayClickListener(FPVipMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectDayTab();
    }
}
