/*
 * Drawer item handler: switches the main screen to the VIP tab, then closes every open drawer.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class VipManagerClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    VipManagerClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showVipTab();
        activity.drawer_layout.closeDrawers();
    }
}
