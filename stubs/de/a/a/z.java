// Stand-in (replacement) for the obfuscated websocket client library's options: a(ms) connect
// timeout, b(ms) receive timeout (a connection that hears nothing, not even a pong, for this long
// counts as lost), c(ms) reconnect interval (0 = no automatic reconnect).
package de.a.a;

public class z {
    int connectTimeout = 6000;
    int receiveTimeout = 200000;
    int reconnectInterval = 0;

    public void a(int millis) {
        connectTimeout = millis;
    }

    public void b(int millis) {
        receiveTimeout = millis;
    }

    public void c(int millis) {
        reconnectInterval = millis;
    }
}
