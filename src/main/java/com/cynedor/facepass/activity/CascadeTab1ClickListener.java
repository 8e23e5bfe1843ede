/*
 * Forwards a tap on the first tab to showProvincePage, switching the cascade picker to its
 * province page.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CascadeTab1ClickListener implements View.OnClickListener {
    final FPCascadeActivity_ activity;

    CascadeTab1ClickListener(FPCascadeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProvincePage();
    }
}
