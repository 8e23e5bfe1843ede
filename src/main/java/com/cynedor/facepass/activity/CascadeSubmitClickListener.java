/*
 * Forwards a tap on the submit button to returnResult, which sends the current selection back.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CascadeSubmitClickListener implements View.OnClickListener {
    final FPCascadeActivity_ activity;

    CascadeSubmitClickListener(FPCascadeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnResult();
    }
}
