// Stand-in for the live-video signalling server (not part of the app): a Java-WebSocket server speaking the JSON
// protocol of com.evtetec.hrp2p.signal.JsonSignalChannel (subprotocol "signal-protocol"). Every message carries
// type, device_id (the sender), token and role. It answers get_config with the ICE servers, whoami with whoami,
// puts a joining client into its group (group_id = a camera's device id) and answers group_peers (the camera, role
// "0", when it is online, and the client), routes new_description / new_ice_candidate to peer_id (rewriting
// peer_id to the sender), and drops a client from its group on app_leaving or close. The cameras are played by
// Camera objects in this process; device ids listed as offline have none.
package live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

/**
 * Learns each connection's device id from the device_id of every message it sends and keeps two
 * maps, connection to id and id to connection. If a connection later sends under another id, the
 * earlier id still maps to it. Cameras are created lazily on the first join to their group and
 * live until shutdown. A description or candidate addressed to a camera goes to that Camera
 * object. For any other target the message is relayed with peer_id rewritten to the sender, and it
 * is silently dropped when that id has no open connection. Messages without a device_id are
 * ignored.
 */
public class SignalServer extends WebSocketServer {
    final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    final Set<String> offline;
    final String iceUrl;
    /** The auth stand-in, whose tokens the cameras accept in reco_auth; null accepts any non-empty token. */
    volatile AuthServer tokens;
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, String> ids = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> connections = new ConcurrentHashMap<>();
    private final Map<String, String> groups = new ConcurrentHashMap<>();

    SignalServer(InetSocketAddress address, Set<String> offline, String iceUrl) {
        super(address, Collections.<Draft>singletonList(new Draft_6455(Collections.<IExtension>emptyList(),
                java.util.Arrays.<IProtocol>asList(new Protocol("signal-protocol"), new Protocol("")))));
        this.offline = offline;
        this.iceUrl = iceUrl;
        setReuseAddr(true);
    }

    private volatile boolean running;

    @Override
    public void onStart() {
        running = true;
        System.out.println("[signal] listening on " + getAddress());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("[signal] open from " + handshake.getFieldValue("Origin") + " protocol " + handshake.getFieldValue("Sec-WebSocket-Protocol"));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String id = ids.remove(conn);
        if (id != null) {
            connections.remove(id, conn);
            leave(id);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[signal] error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            System.out.println("[signal] not JSON: " + text);
            return;
        }
        String type = msg.has("type") ? msg.get("type").getAsString() : "";
        String from = msg.has("device_id") ? msg.get("device_id").getAsString() : "";
        if (from.isEmpty()) return;
        ids.put(conn, from);
        connections.put(from, conn);
        log.add(from + " " + type);
        switch (type) {
            case "get_config": {
                JsonObject reply = reply("get_config");
                JsonObject config = new JsonObject();
                JsonArray servers = new JsonArray();
                JsonObject server = new JsonObject();
                server.addProperty("urls", iceUrl);
                servers.add(server);
                config.add("iceServers", servers);
                reply.add("candidate", config);
                conn.send(reply.toString());
                break;
            }
            case "whoami":
                conn.send(reply("whoami").toString());
                break;
            case "join": {
                String group = msg.get("group_id").getAsString();
                String role = msg.has("role") ? msg.get("role").getAsString() : "1";
                groups.put(from, group);
                JsonObject reply = reply("group_peers");
                JsonArray peers = new JsonArray();
                Camera camera = null;
                if (!offline.contains(group)) {
                    camera = cameras.computeIfAbsent(group, g -> new Camera(g, this));
                    peers.add(peer(group, "0"));
                }
                peers.add(peer(from, role));
                reply.add("peers", peers);
                conn.send(reply.toString());
                System.out.println("[signal] " + from + " joined " + group + (camera == null ? " (camera offline)" : ""));
                if (camera != null) camera.peerJoined(from);
                break;
            }
            case "new_description":
            case "new_ice_candidate": {
                String to = msg.has("peer_id") ? msg.get("peer_id").getAsString() : "";
                Camera camera = cameras.get(to);
                if (camera != null) {
                    camera.onSignal(from, msg);
                } else {
                    msg.addProperty("peer_id", from);
                    sendTo(to, msg);
                }
                break;
            }
            case "app_leaving":
                leave(from);
                break;
            default:
                System.out.println("[signal] ignored " + type);
                break;
        }
    }

    private void leave(String id) {
        String group = groups.remove(id);
        if (group != null) {
            Camera camera = cameras.get(group);
            if (camera != null) camera.peerLeft(id);
            System.out.println("[signal] " + id + " left " + group);
        }
    }

    private static JsonObject reply(String type) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        return m;
    }

    private static JsonObject peer(String id, String role) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("role", role);
        return p;
    }

    void sendTo(String id, JsonObject msg) {
        WebSocket conn = connections.get(id);
        if (conn != null && conn.isOpen()) {
            conn.send(msg.toString());
        }
    }

    public Camera camera(String id) {
        return cameras.get(id);
    }

    public void shutdown() throws InterruptedException {
        for (Camera c : cameras.values()) c.close();
        if (running) stop(1000);
    }
}
