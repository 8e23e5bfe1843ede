/*
 * Inbound signaling callbacks raised by JsonSignalChannel: peer SDP and ICE keyed by sender id,
 * group peers, ICE servers, joins, the group id on set_leader through onMessage, and logout.
 */
package com.evtetec.hrp2p.signal;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public interface SignalEventListener {
    void onMessage(String message);

    void onIceCandidate(String userId, IceCandidate candidate);
    void onSessionDescription(String userId, SessionDescription sessionnDescription);

    void onGroupPeers(List<PeerInfo> peers);

    void onIceServers(List<PeerConnection.IceServer> servers);

    void onJoined(String groupId);

    void onLogout();
}
