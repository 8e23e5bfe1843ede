/*
 * Forwards any click on its view to closeActivity on the more-locations activity it was built
 * with.
 */
package com.cynedor.facepass.activity;

class LocationMoreBackClickListener implements android.view.View.OnClickListener {

    final FPLocationMoreActivity_ activity;

    LocationMoreBackClickListener(FPLocationMoreActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.closeActivity();
    }
}
