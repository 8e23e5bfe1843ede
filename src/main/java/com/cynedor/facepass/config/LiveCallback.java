/*
 * Receives LiveManager notifications for a connection made, the manager started, and network lost.
 */
package com.cynedor.facepass.config;

public interface LiveCallback {
    void onConnected();
    void onStart();
    void onNoNetwork();
}
