/*
 * Applies a WebSocket error code to WebSocketClient: retries go through ReconnectDelayTask, and
 * the final close resets the counter and tells the WebSocketListener.
 */
package com.evtetec.hrp2p.signal;

import de.tavendo.autobahn.WebSocket;

/**
 * Code 7 (CLOSE_RECONNECT) only marks the client RECONNECTING. Other codes schedule a retry 1000 ms later until
 * maxReconnects is reached, then report close.
 */
class OnErrorTask implements Runnable {
    final WebSocketEventHandler handler;
    final int errorCode;

    OnErrorTask(WebSocketEventHandler eventHandler, int errorCode) {
        this.handler = eventHandler;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        switch (this.errorCode) {
            case WebSocket.ConnectionHandler.CLOSE_RECONNECT:
                // RECONNECTING makes OnOpenTask report onReconnect rather than onOpen when the
                // socket comes back.
                handler.client.state = ConnectionState.RECONNECTING;
                break;
            default:
                // beginReconnect raises reconnectCount and only a successful open resets it; with
                // maxReconnects 5, errors at counts 0 to 4 retry and the sixth error in a row
                // closes.
                if (handler.client.reconnectCount < handler.client.maxReconnects) {
                    handler.client.state = ConnectionState.RECONNECTING;
                    handler.client.executor.schedule(new ReconnectDelayTask(this), 1000);
                } else {
                    // Close WebSocket permanently
                    handler.client.reconnectCount = 0;
                    // The CLOSED check keeps onClose from firing twice when errors repeat.
                    if (handler.client.state != ConnectionState.CLOSED) {
                        handler.client.state = ConnectionState.CLOSED;
                        handler.client.listener.onClose();
                    }
                }
                break;
        }
    }
}
