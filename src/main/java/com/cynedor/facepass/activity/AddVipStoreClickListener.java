/*
 * Forwards a click on its view to the activity's onStoreClick; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipStoreClickListener implements View.OnClickListener {
    final FPAddVipActivity_ activity;

    AddVipStoreClickListener(FPAddVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onStoreClick();
    }
}
