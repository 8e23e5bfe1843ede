/*
 * Forwards a click on its view to the fragment's selectSecondTab; the clicked view is ignored and
 * only the fragment reference is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreManagerSecondTabClickListener implements View.OnClickListener {
    final FPStoreManagerFragment_ fragment;

    StoreManagerSecondTabClickListener(FPStoreManagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectSecondTab();
    }
}
