/*
 * Forwards a click on its view to the fragment's selectThirdTab; the clicked view is ignored and
 * only the fragment reference is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreManagerThirdTabClickListener implements View.OnClickListener {
    final FPStoreManagerFragment_ fragment;

    StoreManagerThirdTabClickListener(FPStoreManagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectThirdTab();
    }
}
