/*
 * Forwards any click on its view to returnStoreList on the more-locations activity it was built
 * with.
 */
package com.cynedor.facepass.activity;

class LocationMoreReturnClickListener implements android.view.View.OnClickListener {

    final FPLocationMoreActivity_ activity;

    LocationMoreReturnClickListener(FPLocationMoreActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.returnStoreList();
    }
}
