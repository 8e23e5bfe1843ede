/*
 * Send side of peer signaling, addressed by peer id, plus the listener that inbound events go to;
 * JsonSignalChannel and SignalDelegate implement it.
 */
package com.evtetec.hrp2p.signal;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface SignalChannel{
    SignalEventListener getListener();
    void setListener(SignalEventListener listener);
    // send IceCandidate as a step of generate PeerConnection
    void sendIceCandidate(String to, IceCandidate iceCandidate);

    void sendOfferSdp(String usrId, SessionDescription sessionDescription);

    void sendAnswerSdp(String from, SessionDescription sessionDescription);
}
