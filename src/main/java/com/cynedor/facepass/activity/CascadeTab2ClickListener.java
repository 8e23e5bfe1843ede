/*
 * Forwards a tap on the second tab to showCityPage, switching the cascade picker to the city page.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CascadeTab2ClickListener implements View.OnClickListener {
    final FPCascadeActivity_ activity;

    CascadeTab2ClickListener(FPCascadeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCityPage();
    }
}
