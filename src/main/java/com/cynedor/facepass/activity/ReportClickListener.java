/*
 * Drawer item handler: switches the main screen to the report tab, then closes every open drawer.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    ReportClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showReportTab();
        activity.drawer_layout.closeDrawers();
    }
}
