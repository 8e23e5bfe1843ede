/*
 * Forwards a click to onStopClick on the FPDeviceP2PActivity_ given at construction and holds no
 * other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class DeviceP2PClickListener3 implements View.OnClickListener {

    DeviceP2PClickListener3(FPDeviceP2PActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.onStopClick();
    }

    final FPDeviceP2PActivity_ activity;


}
