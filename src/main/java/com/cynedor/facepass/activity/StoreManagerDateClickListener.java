/*
 * Forwards a click on its view to the fragment's openDatePicker; the clicked view is ignored and
 * only the fragment reference is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreManagerDateClickListener implements View.OnClickListener {
    final FPStoreManagerFragment_ fragment;

    StoreManagerDateClickListener(FPStoreManagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDatePicker();
    }
}
