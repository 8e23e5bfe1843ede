/*
 * Click handler that closes the capture list activity through closeActivity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CaptureListJClickListener
    implements View.OnClickListener
{

    final FPCaptureListActivity_ activity;

    CaptureListJClickListener(FPCaptureListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
