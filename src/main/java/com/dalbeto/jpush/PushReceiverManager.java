package com.dalbeto.jpush;

import android.content.Intent;
import android.os.Bundle;

import com.dalbeto.callback.push.PushCallback;

/**
 * Hands what the push service broadcasts (PushReceiver) to the app: to the listener set here
 * if any, otherwise to the callback installed with ConnectionCallback.setPushCallback.
 */
public class PushReceiverManager {

    /** Broadcast actions and extras of the push service. */
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static PushReceiverManager instance = null;

    private PushCallback listener = null;

    public static synchronized PushReceiverManager getInstance() {
        if (instance == null) {
            instance = new PushReceiverManager();
        }
        return instance;
    }

    /** A listener that takes the pushes in place of ConnectionCallback's callback; null clears it. */
    public void setListener(PushCallback listener) {
        this.listener = listener;
    }

    /** Passes one broadcast of the push service on; unknown actions are ignored. */
    void dispatch(Intent intent) {
        PushCallback target = listener != null ? listener : ConnectionCallback.getInstance().getPushCallback();
        if (target == null || intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String extra = extras.getString(EXTRA_EXTRA);
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            target.onNotificationOpened(extras.getString(EXTRA_NOTIFICATION_TITLE), extras.getString(EXTRA_ALERT), extra);
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            target.onNotificationReceived(extras.getString(EXTRA_NOTIFICATION_TITLE), extras.getString(EXTRA_ALERT), extra);
        } else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            target.onMessageReceived(extras.getString(EXTRA_TITLE), extras.getString(EXTRA_MESSAGE), extra);
        }
    }
}
