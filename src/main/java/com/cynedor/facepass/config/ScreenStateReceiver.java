package com.cynedor.facepass.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on marks the manager online and posts code 0 to its handler; screen off marks it offline
 * and posts code 2 (see LiveNetworkHandler).
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final LiveManager manager;

    ScreenStateReceiver(LiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            manager.screenOn = true;
            manager.handler.sendEmptyMessage(0);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            manager.screenOn = false;
            manager.handler.sendEmptyMessage(2);
        }
    }
}
