/*
 * Forwards a click on its view to the fragment's selectWeekTab; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerWeekClickListener implements View.OnClickListener {
    final FPVipMannagerFragment_ fragment;

    VipManagerWeekClickListener(FPVipMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectWeekTab();
    }
}
