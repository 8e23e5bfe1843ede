/*
 * Drawer item handler: switches the main screen to the store tab, then closes every open drawer.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class UserSetClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    UserSetClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showStoreTab();
        activity.drawer_layout.closeDrawers();
    }
}
