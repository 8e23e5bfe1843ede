/*
 * SignalEventListener whose callbacks all do nothing, for use where a listener is required but no
 * signaling events are wanted. Being public and not final, it can be subclassed to override only
 * the callbacks of interest.
 */
package com.evtetec.hrp2p.signal;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class NoOpSignalListener implements SignalEventListener {
    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onIceCandidate(String userId, IceCandidate candidate) {

    }

    @Override
    public void onSessionDescription(String userId, SessionDescription sessionnDescription) {

    }

    @Override
    public void onGroupPeers(List<PeerInfo> peers) {

    }

    @Override
    public void onIceServers(List<PeerConnection.IceServer> servers) {

    }

    @Override
    public void onJoined(String groupId) {

    }

    @Override
    public void onLogout() {

    }
}
