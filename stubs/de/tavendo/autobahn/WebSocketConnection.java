// Stand-in (replacement) for Autobahn-Android 0.5's websocket connection (library not served),
// handing on to Java-WebSocket's client: connect(url, protocols, handler, options, headers),
// isConnected(), sendTextMessage(text), disconnect(), and reconnect() with the last arguments.
// An open connection that is lost while not closed by the caller is reopened once after the
// options' reconnect interval; the handler then hears CLOSE_RECONNECT instead of the loss, and
// CLOSE_CANNOT_CONNECT if the reopening fails.
package de.tavendo.autobahn;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import de.tavendo.autobahn.WebSocket.ConnectionHandler;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

public class WebSocketConnection {
    private URI uri;
    private String[] protocols;
    private ConnectionHandler handler;
    private WebSocketOptions options;
    private Map<String, String> headers;
    private volatile Socket socket;
    /** False after disconnect(): no automatic reconnect. */
    private volatile boolean active;
    private volatile boolean prevConnected;
    private static final Timer timer = new Timer("websocket-reconnect", true);

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isOpen();
    }

    public void connect(String url, String[] protocols, ConnectionHandler handler,
            WebSocketOptions options, List<BasicNameValuePair> headers) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        try {
            this.uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid websocket url: " + url);
        }
        String scheme = uri.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new WebSocketException("unsupported scheme: " + scheme);
        }
        this.protocols = protocols;
        this.handler = handler;
        this.options = options != null ? options : new WebSocketOptions();
        this.headers = new HashMap<>();
        if (headers != null) {
            for (BasicNameValuePair header : headers) {
                this.headers.put(header.getName(), header.getValue());
            }
        }
        this.prevConnected = false;
        open();
    }

    public void sendTextMessage(String text) {
        Socket s = socket;
        if (s != null && s.isOpen()) {
            s.send(text);
        }
    }

    public void disconnect() {
        active = false;
        Socket s = socket;
        if (s != null) {
            s.close();
        }
    }

    public boolean reconnect() {
        if (isConnected() || uri == null) {
            return false;
        }
        open();
        return true;
    }

    private void open() {
        active = true;
        List<IProtocol> known = new ArrayList<>();
        if (protocols != null) {
            for (String p : protocols) {
                known.add(new Protocol(p));
            }
        }
        // Like the replaced client, accept a server that answers without a subprotocol.
        known.add(new Protocol(""));
        Draft_6455 draft = new Draft_6455(Collections.<IExtension>emptyList(), known);
        Socket s = new Socket(uri, draft, headers, options.connectTimeout);
        // Autobahn-Android applies the receive timeout in milliseconds as the socket read timeout;
        // here it becomes Java-WebSocket's connection-lost check in whole seconds, so 200 ms gives
        // 1 s and 5000 ms gives 5 s.
        s.setConnectionLostTimeout(Math.max(1, options.receiveTimeout / 1000));
        socket = s;
        s.connect();
    }

    /** Called once per socket when it ends, with the code the handler should hear. */
    private void closed(Socket s, int code, String reason) {
        if (s != socket) {
            return;
        }
        boolean reconnect = code == ConnectionHandler.CLOSE_CONNECTION_LOST
                && active && prevConnected && options.reconnectInterval > 0;
        if (reconnect) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (active && !isConnected()) {
                        open();
                    }
                }
            }, options.reconnectInterval);
            code = ConnectionHandler.CLOSE_RECONNECT;
        }
        handler.onClose(code, reason);
    }

    private class Socket extends org.java_websocket.client.WebSocketClient {
        private boolean opened;
        private boolean ended;

        Socket(URI uri, Draft_6455 draft, Map<String, String> headers, int connectTimeout) {
            super(uri, draft, headers, connectTimeout);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            prevConnected = true;
            // Handler callbacks run on Java-WebSocket's own threads here, while Autobahn-Android
            // posts them through an Android Handler to the main thread.
            handler.onOpen();
        }

        @Override
        public void onMessage(String message) {
            handler.onTextMessage(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            end(code, reason);
        }

        @Override
        public void onError(Exception ex) {
            // Java-WebSocket calls onClose after most errors; end() reports only once.
            end(-1, String.valueOf(ex));
        }

        private synchronized void end(int wsCode, String reason) {
            if (ended) {
                return;
            }
            ended = true;
            int code;
            if (!active) {
                code = ConnectionHandler.CLOSE_NORMAL;
            } else if (!opened) {
                code = wsCode == 1002 ? ConnectionHandler.CLOSE_PROTOCOL_ERROR : ConnectionHandler.CLOSE_CANNOT_CONNECT;
            } else {
                code = wsCode == 1002 ? ConnectionHandler.CLOSE_PROTOCOL_ERROR : ConnectionHandler.CLOSE_CONNECTION_LOST;
            }
            closed(this, code, reason);
        }
    }
}
