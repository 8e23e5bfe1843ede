/*
 * Forwards a click on its view to the activity's onPhotoClick; the clicked view is ignored and
 * nothing else is stored.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddVipPhotoClickListener implements View.OnClickListener {
    final FPAddVipActivity_ activity;

    AddVipPhotoClickListener(FPAddVipActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoClick();
    }
}
