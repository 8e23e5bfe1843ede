/*
 * Switches the main screen to the buddy tab, then closes the navigation drawer over it.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyClickListener implements View.OnClickListener {
    final FPMainActivity_ activity;

    BuddyClickListener(FPMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBuddyTab();
        activity.drawer_layout.closeDrawers();
    }
}
