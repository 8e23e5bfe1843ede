package com.cynedor.facepass.activity;

import android.view.View;

class DeviceP2PClickListener2 implements View.OnClickListener {

    DeviceP2PClickListener2(FPDeviceP2PActivity_ fpdevicep2pactivity_) {
        activity = fpdevicep2pactivity_;

    }

    @Override
    public void onClick(View view) {
        activity.startPlay();
    }

    final FPDeviceP2PActivity_ activity;


}
