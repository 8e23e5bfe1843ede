/*
 * Passes inbound text to the client's WebSocketListener only in state CONNECTED or REGISTERED, so
 * text arriving in NEW, RECONNECTING, CLOSED or ERROR is dropped.
 */
package com.evtetec.hrp2p.signal;

class SendWhenConnected implements Runnable {
    final WebSocketEventHandler handler;
    final String message;

    SendWhenConnected(WebSocketEventHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        if (handler.client.state == ConnectionState.CONNECTED || handler.client.state == ConnectionState.REGISTERED) {
            handler.client.listener.onMessage(message);
        }
    }
}
