/*
 * Forwards a click on its view to the fragment's openCaptureList; the clicked view is ignored and
 * only the fragment reference is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipFragmentCaptureClickListener implements View.OnClickListener {
    final FPAddVipFragment_ fragment;

    AddVipFragmentCaptureClickListener(FPAddVipFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCaptureList();
    }
}
