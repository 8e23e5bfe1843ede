/*
 * Forwards a click on its view to the activity's onTypeClick; the clicked view is ignored and
 * nothing else is kept.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipTypeClickListener implements View.OnClickListener {
    final FPAddVipActivity_ activity;

    AddVipTypeClickListener(FPAddVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onTypeClick();
    }
}
