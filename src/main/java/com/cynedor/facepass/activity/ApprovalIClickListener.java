/*
 * Click handler that calls rlTitle on the approval activity; all behaviour lives in that method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalIClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalIClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rlTitle();
    }
}
