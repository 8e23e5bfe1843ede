package com.dalbeto.callback.push;

/**
 * Push service events; extra is the JSON extra sent with the push.
 */
public interface PushCallback {
    void onNotificationOpened(String title, String message, String extra);

    void onMessageReceived(String title, String message, String extra);

    void onNotificationReceived(String title, String message, String extra);
}
