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
        // Code 0 sets net mode 0 only while online; code 2 sets mode 2 only while offline. Other
        // codes are ignored.
        if(msg.what == 0) {
            if(manager.networkOnline){
                manager.live.serverNetMode(0);
            }
        } else if(msg.what == 2) {
            if(!manager.networkOnline){
                manager.live.serverNetMode(2);
            }
        }
    }
}
