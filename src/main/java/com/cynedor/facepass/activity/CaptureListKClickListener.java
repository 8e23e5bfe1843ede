/*
 * Click handler that opens the add-VIP flow of the capture list through openAddVip.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CaptureListKClickListener
    implements View.OnClickListener
{

    final FPCaptureListActivity_ activity;

    CaptureListKClickListener(FPCaptureListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddVip();
    }
}
