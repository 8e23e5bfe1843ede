/*
 * Forwards any click on its view to confirmSelection on the location activity it was built with.
 */
package com.cynedor.facepass.activity;

class LocationConfirmClickListener implements android.view.View.OnClickListener {

    final FPLocationActivity_ activity;

    LocationConfirmClickListener(FPLocationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.confirmSelection();
    }
}
