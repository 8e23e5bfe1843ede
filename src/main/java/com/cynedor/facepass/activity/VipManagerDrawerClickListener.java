/*
 * Forwards a click on its view to the fragment's openDrawer; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerDrawerClickListener implements View.OnClickListener {
    final FPVipMannagerFragment_ fragment;

    VipManagerDrawerClickListener(FPVipMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDrawer();
    }
}
