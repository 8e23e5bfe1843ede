/*
 * Holds inbound SDP and ICE messages in arrival order plus a set of known peers, with every public
 * method synchronized on the queue so threads can share one instance. Each add trims the front
 * first; poll returns the oldest entry, or null when empty.
 */
package com.evtetec.hrp2p.signal;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalMessageQueue {
    private Deque<SignalMessage> messages;
    private Set<PeerInfo> peers;
    private int maxAgeMillis;
    private int maxSize;

    public SignalMessageQueue() {
        this.maxSize = 128;
        this.maxAgeMillis = 20000;
        messages = new ArrayDeque<>();
        peers = new HashSet<PeerInfo>();
    }

    private void trimExpired() {
        long now = System.currentTimeMillis();
        long expiredEdge = now - maxAgeMillis;
        SignalMessage msg = messages.peekFirst();
        // Trims only from the front, which assumes arrival order matches timestamps. With 128
        // entries the loop drops one so the add leaves 128; with 20000 ms max age, an entry from
        // t=0 goes on an add at t=20001.
        while(msg != null && (messages.size() >= maxSize || msg.timeMillis < expiredEdge)){
            messages.removeFirst();
            msg = messages.peekFirst();
        }
    }

    synchronized public List<PeerInfo> drainPeers() {
        // Snapshot taken as a fixed-size list before clearing, so later adds do not show in the
        // caller's list.
        List<PeerInfo> clone = Arrays.asList(peers.toArray(new PeerInfo[peers.size()]));
        this.peers.clear();
        return clone;
    }

    synchronized public void addPeer(String peerId, String role) {
        this.peers.add(new PeerInfo(peerId, role));
    }

    synchronized public void addIceCandidate(String from, IceCandidate candidate) {
        trimExpired();
        messages.addLast(new SignalMessage(SignalMessageType.candidate, from, candidate));
    }

    synchronized public void addSessionDescription(String from, SessionDescription description) {
        trimExpired();
        messages.addLast(new SignalMessage(SignalMessageType.sdp, from, description));
    }

    synchronized public void updatePeers(List<PeerInfo> peerInfos, String localUserId) {
        peers.clear();
        peers.addAll(peerInfos);
        // Works because PeerInfo equality ignores role, so the local id is removed whatever role
        // it arrived with.
        peers.remove(new PeerInfo(localUserId, "1")); // remove myself from peers
    }

    synchronized public SignalMessage poll() {
        return messages.pollFirst();
    }
}
