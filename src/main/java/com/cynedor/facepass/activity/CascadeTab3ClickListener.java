/*
 * Forwards a tap on the third tab to showShopPage, switching the cascade picker to the shop page.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CascadeTab3ClickListener implements View.OnClickListener {
    final FPCascadeActivity_ activity;

    CascadeTab3ClickListener(FPCascadeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showShopPage();
    }
}
