/*
 * Receives the results of WebRTC offer and answer creation and of description setting for one
 * client, and drives the next negotiation step on the client's executor. A created local
 * description is rewritten to list H264 first, stored as localSdp, then set locally. Each
 * successful set then either sends localSdp through signaling or asks the client to create an
 * answer, depending on remoteReady.
 */
package com.evtetec.hrp2p;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

class SDPObserver implements SdpObserver {

    final PeerConnectionClient client;

    SDPObserver(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        if (!client.executor.isCurrentThread()) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onCreateSuccess(sdp);
                }
            });
            return;
        }

        String description = sdp.description;

        description = PeerConnectionClient.preferCodec(description, "H264", false);

        SessionDescription newSdp = new SessionDescription(sdp.type, description);

        client.localSdp = newSdp;

        if (client.peerConnection != null) {
            // client.sdpObserver is this observer, so the result of the set returns to
            // onSetSuccess below.
            client.peerConnection.setLocalDescription(client.sdpObserver, newSdp);
        }
    }

    @Override
    public void onSetSuccess() {
        if (!client.executor.isCurrentThread()) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onSetSuccess();
                }
            });
            return;
        }

        if (client.peerConnection == null) {
            return;
        }

        // On the offering side this runs after the local offer is set and again after the remote
        // answer is set; only the first run, with no remote description yet, sends anything.
        if (client.remoteReady) {
            // Offering side.
            if (client.peerConnection.getRemoteDescription() == null) {
                // Local offer has been set, so send it to the peer.
                client.signaling.sendOfferSdp(client.peerId, client.localSdp);
            }
        } else {
            // Answering side.
            if (client.peerConnection.getLocalDescription() == null) {
                // Remote offer has been set, so create the answer.
                client.createAnswer();
            } else {
                // Local answer has been set, so send it to the peer.
                client.signaling.sendAnswerSdp(client.peerId, client.localSdp);
            }
        }
    }

    @Override
    public void onCreateFailure(String s) {
    }

    @Override
    public void onSetFailure(String s) {
    }

}
