/*
 * Forwards a tap on the title bar to closeActivity, leaving the city store list.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CityStoreTitleClickListener implements View.OnClickListener {
    final FPCityStoreListActivity_ activity;

    CityStoreTitleClickListener(FPCityStoreListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
