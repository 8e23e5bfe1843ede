/*
 * Passes the tapped row's adapter position to the fragment's openVipDetail; the row view and the
 * id argument are not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class VipListItemClickListener implements AdapterView.OnItemClickListener {
    final FPStoreVipListFragment_ fragment;

    VipListItemClickListener(FPStoreVipListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.openVipDetail(position);
    }
}
