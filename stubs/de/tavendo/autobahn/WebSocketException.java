// Stand-in (replacement) for Autobahn-Android 0.5's websocket exception (library not served):
// thrown by WebSocketConnection.connect when the url or the connection arguments are unusable.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
