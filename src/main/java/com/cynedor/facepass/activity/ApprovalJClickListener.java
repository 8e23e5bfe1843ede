/*
 * Click handler that calls vlType on the approval activity; all behaviour lives in that method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalJClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalJClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.vlType();
    }
}
