/*
 * Forwards a tap on the submit button to returnStoreList, which sends the chosen stores back to
 * the caller.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class CityStoreSubmitClickListener implements View.OnClickListener {
    final FPCityStoreListActivity_ activity;

    CityStoreSubmitClickListener(FPCityStoreListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnStoreList();
    }
}
