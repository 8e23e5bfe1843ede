/*
 * Forwards a click to startPlay on the FPDeviceP2PActivity_ given at construction and holds no
 * other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class DeviceP2PClickListener2 implements View.OnClickListener {

    DeviceP2PClickListener2(FPDeviceP2PActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.startPlay();
    }

    final FPDeviceP2PActivity_ activity;


}
