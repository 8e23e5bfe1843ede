package com.evtetec.hrp2p.signal;

import android.util.Log;

import de.tavendo.autobahn.WebSocket;

/**
 * Receives the socket's events on the socket's thread and posts each to the client's executor:
 * open as OnOpenTask, incoming text as SendWhenConnected, close and errors as OnErrorTask with
 * the close code.
 */
class WebSocketEventHandler implements WebSocket.ConnectionHandler {
    final WebSocketClient client;

    WebSocketEventHandler(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public void onOpen() {
        client.executor.execute(new OnOpenTask(this));
    }

    @Override
    public void onClose(int code, String reason) {
        Log.i(WebSocketClient.TAG, "WebSocket closed(" + code + "): " + reason);
        client.executor.execute(new OnErrorTask(this, code));
    }

    @Override
    public void onTextMessage(String payload) {
        client.executor.execute(new SendWhenConnected(this, payload));
    }
}
