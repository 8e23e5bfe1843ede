/*
 * Forwards any click on its view to closeActivity, the same call the back listener makes.
 */
package com.cynedor.facepass.activity;

class LocationMoreCloseClickListener implements android.view.View.OnClickListener {

    final FPLocationMoreActivity_ activity;

    LocationMoreCloseClickListener(FPLocationMoreActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.closeActivity();
    }
}
