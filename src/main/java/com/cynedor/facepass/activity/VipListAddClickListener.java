/*
 * Forwards a click on its view to the fragment's reload; the clicked view is ignored and nothing
 * else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipListAddClickListener implements View.OnClickListener {
    final FPStoreVipListFragment_ fragment;

    VipListAddClickListener(FPStoreVipListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.reload();
    }
}
