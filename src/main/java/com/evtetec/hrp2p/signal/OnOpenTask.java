/*
 * Marks WebSocketClient CONNECTED when its socket opens, reports onOpen or onReconnect depending
 * on the earlier state, then flushes pendingMessages in queue order.
 */
package com.evtetec.hrp2p.signal;

import android.util.Log;

class OnOpenTask implements Runnable {
    final WebSocketEventHandler handler;

    OnOpenTask(WebSocketEventHandler eventHandler) {
        this.handler = eventHandler;
    }

    @Override
    public void run() {
        // Read before it is overwritten; beginReconnect leaves RECONNECTING here, start leaves
        // NEW.
        ConnectionState prevState = handler.client.state;
        // Set before the flush so sendMessage, when on the executor thread, writes each queued
        // message instead of queuing it again.
        handler.client.state = ConnectionState.CONNECTED;

        if (prevState == ConnectionState.RECONNECTING) {
            Log.i(WebSocketClient.TAG, "WebSocket reconnecting success(" + handler.client.reconnectCount + ")");
            handler.client.reconnectCount = 0;
            handler.client.listener.onReconnect();
        } else {
            handler.client.listener.onOpen();
        }

        // Send any previously accumulated messages
        if (handler.client.pendingMessages.size() != 0) {
            String message = handler.client.pendingMessages.poll();
            while (message != null) {
                handler.client.sendMessage(message);
                message = handler.client.pendingMessages.poll();
            }
        }
    }
}
