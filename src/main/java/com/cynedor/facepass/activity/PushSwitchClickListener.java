/*
 * Click handler that calls the activity's togglePush on each tap; the tapped view itself is not
 * used.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class PushSwitchClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    PushSwitchClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePush();
    }
}
