/*
 * Inbound SDP or ICE candidate from a peer, stamped with the current time at construction so
 * SignalMessageQueue can drop it once it is too old.
 */
package com.evtetec.hrp2p.signal;

public class SignalMessage {
    public SignalMessageType type;
    /**
     * A SessionDescription for type sdp or an IceCandidate for type candidate, as
     * SignalMessageQueue builds them.
     */
    public Object payload;
    public String	peerId;
    public long timeMillis;

    public SignalMessage(SignalMessageType type, String peerId, Object payload) {
        this.type = type;
        this.payload = payload;
        this.peerId = peerId;
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "SignalMessage{" +
                "type=" + type +
                ", payload=" + payload +
                ", peerID='" + peerId + '\'' +
                ", time=" + timeMillis +
                '}';
    }
}
