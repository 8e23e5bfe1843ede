/*
 * Forwards a click on its view to the fragment's openAddVip; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipFragmentAddClickListener implements View.OnClickListener {
    final FPAddVipFragment_ fragment;

    AddVipFragmentAddClickListener(FPAddVipFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openAddVip();
    }
}
