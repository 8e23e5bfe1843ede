/*
 * Forwards a tap on the title bar to close, which leaves the cascade picker without a result.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CascadeTitleClickListener implements View.OnClickListener {
    final FPCascadeActivity_ activity;

    CascadeTitleClickListener(FPCascadeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
