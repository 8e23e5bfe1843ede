/*
 * Click handler that opens the capture list's store picker through openStorePicker.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CaptureListIClickListener
    implements View.OnClickListener
{

    final FPCaptureListActivity_ activity;

    CaptureListIClickListener(FPCaptureListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePicker();
    }
}
