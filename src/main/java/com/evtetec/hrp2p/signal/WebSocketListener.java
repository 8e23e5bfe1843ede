/*
 * Events WebSocketClient reports to its listener: inbound text, close, first open, and reopen
 * after a reconnect.
 */
package com.evtetec.hrp2p.signal;

public interface WebSocketListener {
    void onMessage(String message);
    void onClose();
    void onOpen();
    void onReconnect();
}
