/*
 * Forwards a click to closePage on the FPDeviceP2PActivity_ given at construction and holds no
 * other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class DeviceP2PClickListener implements View.OnClickListener {

    DeviceP2PClickListener(FPDeviceP2PActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.closePage();
    }

    final FPDeviceP2PActivity_ activity;


}
