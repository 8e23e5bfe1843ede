/*
 * Connection phases of WebSocketClient; OnOpenTask treats RECONNECTING as a recovery rather than a
 * first open.
 */
package com.evtetec.hrp2p.signal;

public enum ConnectionState {
    NEW,
    CONNECTED,
    REGISTERED,
    CLOSED,
    ERROR,
    RECONNECTING
}
