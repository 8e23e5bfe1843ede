/*
 * Forwards any click to onPageEnd on the FPGuideActivity_ passed in and keeps no other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    GuideClickListener(FPGuideActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.onPageEnd();
    }

    final FPGuideActivity_ activity;

}
