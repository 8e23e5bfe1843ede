/*
 * Click handler that opens the activity's store list through openStoreList whenever its view is
 * tapped.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreNameClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    StoreNameClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStoreList();
    }
}
