/*
 * Forwards the three send methods to a wrapped SignalChannel but keeps its own listener field,
 * which setListener changes without touching the wrapped channel's listener. Events parsed by a
 * JsonSignalChannel therefore still go to that channel's own listener.
 */
package com.evtetec.hrp2p.signal;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalDelegate implements SignalChannel {
    SignalChannel channel;
    SignalEventListener listener;

    public SignalDelegate(SignalChannel signalChannel) {
        // Leaves the listener null until setListener is called.
        this(signalChannel, null);
    }

    public SignalDelegate(SignalChannel signalChannel, SignalEventListener listener) {
        this.channel = signalChannel;
        this.listener = listener;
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
    public void sendIceCandidate(String peerId, IceCandidate candidate) {
        channel.sendIceCandidate(peerId, candidate);
    }

    @Override
    public void sendOfferSdp(String peerId, SessionDescription sessionDescription) {
        channel.sendOfferSdp(peerId, sessionDescription);
    }

    @Override
    public void sendAnswerSdp(String peerId, SessionDescription sessionDescription){
        channel.sendAnswerSdp(peerId, sessionDescription);
    }
}
