package com.evtetec.hrp2p.signal;

/**
 * Ignores every WebSocketListener callback; WebSocketClient uses it when no listener is set.
 */
class NoOpWebSocketListener implements WebSocketListener {
    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onReconnect() {
    }
}
