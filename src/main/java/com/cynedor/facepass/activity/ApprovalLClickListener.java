/*
 * Click handler that calls approve on the approval activity; all behaviour lives in that method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalLClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalLClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.approve();
    }
}
