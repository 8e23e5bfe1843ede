// Stand-in (replacement) for Autobahn-Android 0.5's websocket options (library not served):
// socket connect timeout, socket receive timeout (a connection that hears nothing, not even a
// pong, for this long counts as lost) and reconnect interval (0 = no automatic reconnect), in ms.
package de.tavendo.autobahn;

public class WebSocketOptions {
    int connectTimeout = 6000;
    int receiveTimeout = 200000;
    int reconnectInterval = 0;

    public void setSocketConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setSocketReceiveTimeout(int millis) {
        receiveTimeout = millis;
    }

    public void setReconnectInterval(int millis) {
        reconnectInterval = millis;
    }
}
