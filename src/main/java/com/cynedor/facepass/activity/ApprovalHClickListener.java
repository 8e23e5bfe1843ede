/*
 * Click handler that calls vlBrand on the approval activity; all behaviour lives in that method.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApprovalHClickListener
    implements View.OnClickListener
{

    final FPApprovalActivity_ activity;

    ApprovalHClickListener(FPApprovalActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.vlBrand();
    }
}
