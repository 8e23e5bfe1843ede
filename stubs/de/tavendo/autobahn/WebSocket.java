// Stand-in (replacement) for Autobahn-Android 0.5's websocket interface (library not served),
// with only its connection handler, written from its callers. Events arrive on the socket's own
// thread. Close codes passed to onClose are the constants below.
package de.tavendo.autobahn;

public interface WebSocket {

    interface ConnectionHandler {
        /** Closed by the caller (WebSocketConnection.disconnect()). */
        int CLOSE_NORMAL = 1;
        /** The connection could not be opened. */
        int CLOSE_CANNOT_CONNECT = 2;
        /** An open connection was lost or closed by the server. */
        int CLOSE_CONNECTION_LOST = 3;
        /** The handshake or a frame broke the protocol. */
        int CLOSE_PROTOCOL_ERROR = 4;
        /** The connection was lost; the client reconnects by itself after the options' interval. */
        int CLOSE_RECONNECT = 7;

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);
    }
}
