/*
 * Carries WebRTC signaling as JSON text over a WebSocketClient: offer and answer SDP and ICE
 * candidates addressed to a peer id, ICE server config, group join and leave, and a whoami
 * keep-alive. Every outgoing message carries the header fields from addHeader and goes through
 * client.sendMessage, which holds it until the socket is connected. Inbound text reaches
 * onMessage, is dispatched on its type field and becomes SignalEventListener callbacks. The
 * constructor starts connecting at once; onOpen and onReconnect then start KeepAlive, request
 * config and, after a reconnect, repeat the last join.
 */
package com.evtetec.hrp2p.signal;

import android.util.Log;

import com.weltarix.p2p.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class JsonSignalChannel implements SignalChannel, WebSocketListener {
    /**
     * Replaced on every connect call; KeepAliveTask and ReconnectTask read this field directly, so
     * they act on the current client.
     */
    WebSocketClient client;
    private final String deviceId;
    // role 0:leader,1:peer
    private boolean leader;
    SignalEventListener listener;
    final TaskExecutor executor;
    /**
     * Null until a get_config reply has been parsed; onReconnect requests the config again only
     * while it is still null.
     */
    private List<PeerConnection.IceServer> iceServers;
    /**
     * Set by join and kept by leave, while joined is cleared by leave; onReconnect resends the
     * join only when both show an active group.
     */
    private String groupId;
    private boolean joined;
    private final String url;
    private KeepAlive keepAlive;
    private ChannelState state;

    public JsonSignalChannel(String url, String deviceId, SignalEventListener listener, TaskExecutor executor) {
        this.listener = listener;
        this.executor = executor;
        this.state = ChannelState.NEW;
        this.deviceId = deviceId;
        this.url = url;
        this.groupId = null;
        this.joined = false;
        // Created before connect because onOpen and onReconnect call keepAlive.start once the
        // client reports the socket open.
        this.keepAlive = new KeepAlive(this);
        connect();
    }

    /**
     * Role is read from the client on each call, so messages built after set_leader carry "0"
     * instead of the default "1".
     */
    private void addHeader(MessageType msgType, JSONObject json) {
        putField(json, MessageField.type.name(), msgType.name());
        putField(json, MessageField.device_id.name(), deviceId);
        putField(json, MessageField.token.name(), CredentialKind.token.name());
        putField(json, MessageField.role.name(), client.getRole());
    }

    private void sendJson(JSONObject json) {
        client.sendMessage(json.toString());
    }

    /**
     * org.json put declares a checked JSONException (thrown, for example, for a NaN or infinite
     * double); it is rethrown unchecked so the senders need no try blocks.
     */
    private static void putField(JSONObject json, String field, Object value) {
        try {
            json.put(field, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    final void sendWhoami() {
        // Stamped before sending, even when the message ends up queued, so KeepAliveTask measures
        // its 15 s spacing and 30 s timeout from this call.
        keepAlive.markSent();
        JSONObject whoamiMsg = new JSONObject();
        addHeader(MessageType.whoami, whoamiMsg);
        client.sendMessage(whoamiMsg.toString());
    }

    @Override
    public SignalEventListener getListener() {
        return listener;
    }

    @Override
    public void setListener(SignalEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(String message) {
        try {
            Log.i("JsonSignalChannel", "Message Received: " + message);
            JSONObject json = new JSONObject(message);
            MessageType msgType = MessageType.valueOf(json.getString(MessageField.type.name()));
            switch (msgType) {
                case new_description:
                    JSONObject sdpJson = json.getJSONObject(MessageField.sdp.name());
                    String sdpType = sdpJson.getString(MessageField.type.name());
                    String sdp = sdpJson.getString(MessageField.sdp.name());
                    String from = json.getString(MessageField.peer_id.name());
                    // Uppercased to match the enum constant names, so "offer" or "answer" as
                    // written by sendSdp becomes OFFER or ANSWER.
                    SessionDescription.Type type = SessionDescription.Type.valueOf((sdpType.toUpperCase()));
                    SessionDescription description = new SessionDescription(type, sdp);
                    listener.onSessionDescription(from, description);
                    break;
                case new_ice_candidate:
                    JSONObject candidateJson = json.getJSONObject(MessageField.candidate.name());
                    // Reads the nested layout that sendIceCandidate writes: sdpMid, sdpMLineIndex
                    // and the candidate line under the candidate key.
                    IceCandidate candidate = new IceCandidate(
                            candidateJson.getString(MessageField.sdpMid.name()),
                            candidateJson.getInt(MessageField.sdpMLineIndex.name()),
                            candidateJson.getString(MessageField.candidate.name()));
                    from = json.getString(MessageField.peer_id.name());
                    listener.onIceCandidate(from, candidate);
                    break;
                case get_config:
                    JSONObject config = json.getJSONObject(MessageField.candidate.name());
                    JSONArray iceServerArray = config.getJSONArray(MessageField.iceServers.name());
                    List<PeerConnection.IceServer> servers = new ArrayList<>();
                    for (int i = 0; i < iceServerArray.length(); i++) {
                        JSONObject serverJson = iceServerArray.getJSONObject(i);
                        // Each entry's urls string becomes the server URI, with the client id as
                        // username and getAppKey's value as password.
                        servers.add(new PeerConnection.IceServer(serverJson.getString(MessageField.urls.name()),
                                client.getClientId(), client.getAppKey()));
                    }
                    // Stored first so that later reconnects skip requestConfig.
                    iceServers = servers;
                    listener.onIceServers(servers);
                    break;
                case callee_arrived:
                    break;
                case join:
                    String id = json.getString(MessageField.device_id.name());
                    listener.onJoined(id);
                    break;
                case set_leader:
                    // Switches the client to role "0" so every header built from now on marks this
                    // device as leader, then reports the current group id through onMessage.
                    leader = true;
                    client.setRole("0");
                    listener.onMessage(groupId);
                    break;
                case app_leaving:
                    break;
                case whoami:
                    Log.i("JsonSignalChannel", "whoami ping received");
                    // A whoami reply refreshes lastReceiveTime, which keeps KeepAliveTask from
                    // timing out.
                    keepAlive.markReceived();
                    break;
                case group_peers:
                    JSONArray peersJson = json.getJSONArray(MessageField.peers.name());
                    List<PeerInfo> peers = new ArrayList<>();
                    for (int i = 0; i < peersJson.length(); i++) {
                        JSONObject peerJson = (JSONObject) peersJson.get(i);
                        // Each entry's id and role become a PeerInfo; the list keeps the order of
                        // the array, duplicates included.
                        PeerInfo peerInfo = new PeerInfo(peerJson.getString(MessageField.id.name()),
                                peerJson.getString(MessageField.role.name()));
                        peers.add(peerInfo);
                    }
                    listener.onGroupPeers(peers);
                    break;
            }
        }
        catch (JSONException e) {
            // handle error
            Log.e("JsonSignalChannel", "JSON parse failed:" + e);
            e.printStackTrace();
            // Any JSONException, from bad syntax or a missing field, restarts the connection
            // through ReconnectTask on the executor; the listener is not told.
            executor.execute(new ReconnectTask(this));
        }
    }

    @Override
    public void sendIceCandidate(String peerId, IceCandidate iceCandidate) {
        Log.i("JsonSignalChannel", "sendLocalIceCandidate:" + iceCandidate);
        JSONObject json = new JSONObject();
        addHeader(MessageType.new_ice_candidate, json);
        putField(json, MessageField.peer_id.name(), peerId);
        // groupId is null before join, and org.json removes a key put with a null value, so such
        // messages carry no group_id.
        putField(json, MessageField.group_id.name(), groupId);
        JSONObject jsonCandidate = new JSONObject();
        putField(jsonCandidate, MessageField.sdpMid.name(), iceCandidate.sdpMid);
        putField(jsonCandidate, MessageField.sdpMLineIndex.name(), iceCandidate.sdpMLineIndex);
        putField(jsonCandidate, MessageField.candidate.name(), iceCandidate.sdp);
        putField(json, MessageField.candidate.name(), jsonCandidate);
        client.sendMessage(json.toString());
    }

    @Override
    public void sendOfferSdp(String toId, SessionDescription sessionDescription) {
        Log.i("JsonSignalChannel", "sendOfferSdp:" + sessionDescription);
        sendSdp(sessionDescription, "offer", toId);
    }

    /**
     * Shared by offer and answer; only the lowercase type text differs, and toId names the
     * receiving peer.
     */
    void sendSdp(SessionDescription sdp, String sdpType, String toId) {
        JSONObject json = new JSONObject();
        addHeader(MessageType.new_description, json);
        putField(json, MessageField.group_id.name(), groupId);
        putField(json, MessageField.peer_id.name(), toId);
        JSONObject jsonSdp = new JSONObject();
        putField(jsonSdp, MessageField.type.name(), sdpType);
        putField(jsonSdp, MessageField.sdp.name(), sdp.description);
        putField(json, MessageField.sdp.name(), jsonSdp);
        client.sendMessage(json.toString());
    }

    public void connect() {
        // A new client starts with its default role "1", so a leader role set earlier is not
        // carried across a connect call.
        client = new WebSocketClient(url,
                deviceId,
                executor);
        client.setListener(this);
        client.start();
    }

    public void join(String group) {
        // Recorded before sending so that onReconnect can repeat the join after any later
        // reconnect.
        this.groupId = group;
        this.joined = true;
        JSONObject json = new JSONObject();
        addHeader(MessageType.join, json);
        putField(json, MessageField.group_id.name(), group);
        client.sendMessage(json.toString());
    }

    @Override
    public void sendAnswerSdp(String toId, SessionDescription sessionDescription) {
        Log.i("JsonSignalChannel", "sendAnswerSdp:" + sessionDescription);
        sendSdp(sessionDescription, "answer", toId);
    }

    @Override
    public void onClose() {
        Log.i("JsonSignalChannel", "onWebSocketClose, Logout");
        // OnErrorTask calls this once the retry limit is used up; it reaches the listener as
        // onLogout.
        listener.onLogout();
    }

    @Override
    public void onOpen() {
        keepAlive.start();
        // Without a listener the request is skipped; iceServers then stays null, so the next
        // reconnect asks again.
        if (listener != null) {
            requestConfig();
        }
    }

    @Override
    public void onReconnect() {
        keepAlive.start();
        if (iceServers == null) {
            requestConfig();
        }

        // Resends join only if the last join was not followed by leave.
        if (groupId != null && this.joined) {
            join(groupId);
        }
    }

    public void leave() {
        JSONObject json = new JSONObject();
        addHeader(MessageType.app_leaving, json);
        putField(json, MessageField.group_id.name(), groupId);
        sendJson(json);
        joined = false;
    }

    public void requestConfig() {
        JSONObject json = new JSONObject();
        addHeader(MessageType.get_config, json);
        sendJson(json);
    }
}
