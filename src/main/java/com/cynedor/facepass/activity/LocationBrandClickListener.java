/*
 * Forwards any click on its view to toggleBrandSelection on the location activity it was built
 * with.
 */
package com.cynedor.facepass.activity;

class LocationBrandClickListener implements android.view.View.OnClickListener {

    final FPLocationActivity_ activity;

    LocationBrandClickListener(FPLocationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.toggleBrandSelection();
    }
}
