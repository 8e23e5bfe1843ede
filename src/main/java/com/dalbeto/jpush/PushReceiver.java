package com.dalbeto.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's broadcasts (notification opened, notification received, message
 * received) and hands them to PushReceiverManager. The app declares it (or a subclass) in the
 * manifest for the actions cn.jpush.android.intent.NOTIFICATION_OPENED, NOTIFICATION_RECEIVED and
 * MESSAGE_RECEIVED.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushReceiverManager.getInstance().dispatch(intent);
    }
}
