package com.cynedor.facepass.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    GuideClickListener(FPGuideActivity_ fpguideactivity_) {
        activity = fpguideactivity_;

    }

    @Override
    public void onClick(View view) {
        activity.onPageEnd();
    }

    final FPGuideActivity_ activity;

}
