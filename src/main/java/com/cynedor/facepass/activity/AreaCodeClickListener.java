/*
 * Forwards a tap to the main activity's openAreaList, which handles choosing an area code.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AreaCodeClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    AreaCodeClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAreaList();
    }
}
