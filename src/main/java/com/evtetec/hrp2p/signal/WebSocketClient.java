/*
 * Owns one autobahn WebSocketConnection to the signal server and confines sends to the
 * TaskExecutor thread, queuing text in pendingMessages until the state is CONNECTED. OnOpenTask
 * and OnErrorTask reach this client through its WebSocketEventHandler and update state,
 * reconnectCount and pendingMessages directly before calling the WebSocketListener. start connects
 * in state NEW; beginReconnect counts an attempt and connects in state RECONNECTING, the value
 * OnOpenTask checks to tell a recovery from a first open.
 */
package com.evtetec.hrp2p.signal;

import android.util.Log;

import com.weltarix.p2p.utils.TaskExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.message.BasicNameValuePair;

public class WebSocketClient {
    static String TAG = "WebSocketSignalClient";
    /**
     * Filled by sendMessage on the executor thread and emptied by OnOpenTask.
     */
    final ConcurrentLinkedQueue<String> pendingMessages;
    final TaskExecutor executor;
    final int maxReconnects;
    ConnectionState state;
    WebSocketListener listener;
    private WebSocketEventHandler eventHandler;
    String url;
    private de.tavendo.autobahn.WebSocketConnection socket;
    private final String clientId;
    private String role = "1";
    int reconnectCount;

    public WebSocketClient(String url, String clientId, TaskExecutor executor) {
        this.url = url;
        this.executor = executor;
        this.clientId = clientId;

        this.reconnectCount = 0;
        this.maxReconnects = 5;
        this.socket = null;
        this.eventHandler = new WebSocketEventHandler(this);
        this.state = ConnectionState.NEW;
        this.pendingMessages = new ConcurrentLinkedQueue<>();
    }

    public String getClientId() {
        return clientId;
    }

    public void setListener(WebSocketListener listener) {
        // A null listener is replaced by a NoOpWebSocketListener, so the field is not null after
        // this call.
        this.listener = listener != null ? listener : new NoOpWebSocketListener();
    }

    public void connect(ConnectionState connectionState) {
        // A live socket is closed first, so the connection is not reopened while still open.
        if (socket != null && socket.isConnected()) disconnect();
        state = connectionState;
        // The first call builds the connection with 10 s connect and receive timeouts and a 1000
        // ms library reconnect interval; later calls reuse it through reconnect().
        if (socket == null) {
            socket = new de.tavendo.autobahn.WebSocketConnection();
            try {
                String[] subProtocols = {"signal-protocol"};
                de.tavendo.autobahn.WebSocketOptions options = new de.tavendo.autobahn.WebSocketOptions();
                options.setSocketReceiveTimeout(10000);
                options.setSocketConnectTimeout(10000);
                options.setReconnectInterval(1000);
                List<BasicNameValuePair> headers = new LinkedList<>();
                headers.add(new BasicNameValuePair("Origin", "http://p2p-client#" + clientId));
                socket.connect(url, subProtocols, this.eventHandler, options, headers);
            } catch (de.tavendo.autobahn.WebSocketException e) {
                e.printStackTrace();
            }
        } else {
            // Reconnect
            socket.reconnect();
        }
    }

    public void setRole(String role) {
        this.role = role;
    }

    String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public void sendMessage(String message) {
        // Off the executor thread the call is re-posted through SendMessageTask and repeats this
        // check there.
        if (executor.isCurrentThread()) {
            // Any state other than CONNECTED, REGISTERED included, queues the message for
            // OnOpenTask to flush.
            if (this.state != ConnectionState.CONNECTED) {
                pendingMessages.add(message);
            } else {
                Log.i(WebSocketClient.TAG, "sendMessage:" + message + "\tconnected: " + socket.isConnected());
                socket.sendTextMessage(message);
            }
        } else {
            executor.execute(new SendMessageTask(this, message));
        }
    }

    public String getRole() {
        return role;
    }

    public void start() {
        connect(ConnectionState.NEW);
    }

    void disconnect() {
        if (socket != null && socket.isConnected()) {
            socket.disconnect();
        }
    }

    public void beginReconnect() {
        // Counted before connecting, so OnErrorTask compares against maxReconnects with this
        // attempt included.
        reconnectCount++;
        Log.i(WebSocketClient.TAG, "WebSocket reconnecting (" + reconnectCount + ")\t" + url);
        connect(ConnectionState.RECONNECTING);
    }
}
