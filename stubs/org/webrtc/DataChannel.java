// Stand-in (plain replacement) for the native WebRTC engine's DataChannel: a labelled message
// channel carried over its PeerConnection's link. send() hands the buffer's remaining bytes to
// the peer; buffers from the peer reach the registered observer.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final PeerConnection owner;
    private final String label;
    private volatile State state;
    private volatile Observer observer;

    DataChannel(PeerConnection owner, String label, State state) {
        this.owner = owner;
        this.label = label;
        this.state = state;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        this.observer = null;
    }

    /** False when the channel is not open or the link failed. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return owner.sendData(label, buffer.binary, bytes);
    }

    public void close() {
        if (state == State.OPEN || state == State.CONNECTING) {
            owner.closeChannel(label);
            changeState(State.CLOSED);
        }
    }

    public void dispose() {
        close();
        observer = null;
    }

    void changeState(State newState) {
        if (state == newState) return;
        state = newState;
        Observer o = observer;
        if (o != null) o.onStateChange();
    }

    void receive(boolean binary, byte[] bytes) {
        Observer o = observer;
        if (o != null && state == State.OPEN) {
            o.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
        }
    }
}
