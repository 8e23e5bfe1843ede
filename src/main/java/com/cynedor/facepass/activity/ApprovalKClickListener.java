/*
 * Click handler that calls chooseStore on the approval activity; all behaviour lives in that
 * method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalKClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalKClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.chooseStore();
    }
}
