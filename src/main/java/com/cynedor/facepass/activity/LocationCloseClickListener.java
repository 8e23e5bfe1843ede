/*
 * Forwards any click on its view to closePage on the location activity it was built with.
 */
package com.cynedor.facepass.activity;

class LocationCloseClickListener implements android.view.View.OnClickListener {

    final FPLocationActivity_ activity;

    LocationCloseClickListener(FPLocationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.closePage();
    }
}
