/*
 * Click handler that opens the capture list's date picker through openDatePicker.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CaptureListHClickListener
    implements View.OnClickListener
{

    final FPCaptureListActivity_ activity;

    CaptureListHClickListener(FPCaptureListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDatePicker();
    }
}
