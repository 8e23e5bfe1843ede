/*
 * Turns WebRTC peer connection events into client state and RtcEngine callbacks. ICE state changes
 * drive connect notifications and a timed reconnect check, local candidates go to the signaling
 * channel, and an arriving remote stream or data channel is stored on the client. It shares
 * iceState, previousIceState and checkStartTime with PCFailureCheckTask: a reconnect wait ends
 * either here on reconnection or in that task on timeout.
 */
package com.evtetec.hrp2p;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnection.IceConnectionState;

class PCObserver implements PeerConnection.Observer {

    final PeerConnectionClient client;

    PCObserver(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public void onIceConnectionChange(final IceConnectionState newState) {
        Log.i("PeerConnectionClient", "ICE onIceConnectionChange: " + newState);

        // CONNECTED and COMPLETED both count as connected. Because previousIceState becomes
        // CONNECTED for either, a COMPLETED that follows CONNECTED does not notify a second time.
        final boolean isConnected = newState == IceConnectionState.CONNECTED
                || newState == IceConnectionState.COMPLETED;
        IceConnectionState oldState = client.previousIceState;
        if (isConnected) {
            // iceState is CHECKING only while a failure check is running, so reaching here means a
            // reconnect succeeded.
            if (client.iceState == IceConnectionState.CHECKING) {
                Log.i("PeerConnectionClient", "ICE reconnect success!");
            }
            client.previousIceState = IceConnectionState.CONNECTED;
            client.iceState = IceConnectionState.CONNECTED;
            client.checkStartTime = 0;
            if (oldState != IceConnectionState.CONNECTED) {
                Log.i("PeerConnectionClient", "ICE connect success!");
                client.callback.onPCConnected(client);
            }
            return;
        }

        switch (newState) {
            // The initial CHECKING phase of a first connection starts no timer.
            case CHECKING:
                break;
            case CLOSED:
                Log.i("PeerConnectionClient", "ICE user disconnected!");
                client.callback.onPCDisconnected(client);
                break;
            // States such as DISCONNECTED or FAILED start a single failure check. Further such
            // states while it runs are ignored, because checkStartTime is then non-zero.
            default:
                if (client.checkStartTime == 0) {
                    Log.i("PeerConnectionClient", "ICE start failure check on:" + newState);
                    client.checkStartTime = System.currentTimeMillis();
                    client.iceState = IceConnectionState.CHECKING;
                    client.executor.schedule(new PCFailureCheckTask(client), 1000);
                }
                break;
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean isReceive) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        client.signaling.sendIceCandidate(client.peerId, candidate);
    }

    @Override
    public void onAddStream(final MediaStream stream) {
        // Reposts itself onto the executor thread, so remoteStream and started are read and
        // written there.
        if (!client.executor.isCurrentThread()) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onAddStream(stream);
                }
            });
            return;
        }

        client.remoteStream = stream;
        // If streaming has not started yet, the track stays disabled until startStreaming enables
        // it.
        if (client.started) {
            client.enableRemoteVideo();
        } else {
            client.disableRemoteVideo();
        }
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onDataChannel(final DataChannel channel) {
        client.dataChannel = channel;
        client.dataChannelHandler.setChannel(client.dataChannel);
        client.callback.onDataChannelOpen(client);
    }

    @Override
    public void onRenegotiationNeeded() {
    }
}
