/*
 * Logs two messages only when the client has both a peer connection and a remote stream; it reads
 * client state but changes nothing.
 */
package com.evtetec.hrp2p;

import android.util.Log;

class RemoveStreamLogTask implements Runnable {

    final PeerConnectionClient client;

    RemoveStreamLogTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.peerConnection != null && client.remoteStream != null) {
            Log.i("PeerConnectionClient", "before peerConnection.removeStream(remoteStream)");
            Log.i("PeerConnectionClient", "before remoteStream.dispose()");
        }
    }
}
