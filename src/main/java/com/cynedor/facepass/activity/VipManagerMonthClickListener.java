/*
 * Forwards a click on its view to the fragment's selectMonthTab; the clicked view is ignored and
 * only the fragment reference is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerMonthClickListener implements View.OnClickListener {
    final FPVipMannagerFragment_ fragment;

    VipManagerMonthClickListener(FPVipMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectMonthTab();
    }
}
