/*
 * Click handler that calls reject on the approval activity; all behaviour lives in that method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalMClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalMClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reject();
    }
}
