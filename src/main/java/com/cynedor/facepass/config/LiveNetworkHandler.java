package com.cynedor.facepass.config;

import android.os.Handler;
import android.os.Message;

class LiveNetworkHandler extends Handler {
    final LiveManager manager;

    LiveNetworkHandler(LiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 sets net mode 0 only while the screen is on; code 2 sets mode 2 only while it is
        // off. Other codes are ignored.
        if(msg.what == 0) {
            if(manager.screenOn){
                manager.live.serverNetMode(0);
            }
        } else if(msg.what == 2) {
            if(!manager.screenOn){
                manager.live.serverNetMode(2);
            }
        }
    }
}
