/*
 * Polls a reconnect attempt that the ICE observer started. While the client's iceState stays
 * CHECKING and fewer than 10000 ms have passed since checkStartTime, it reschedules itself every
 * CHECK_INTERVAL. Once the timeout is reached, it resets the ICE fields to NEW and reports the
 * client disconnected.
 */
package com.evtetec.hrp2p;

import android.util.Log;

import org.webrtc.PeerConnection.IceConnectionState;

class PCFailureCheckTask implements Runnable {
    private static final long PC_FAIL_TIMEOUT    = 10000;
    private static final long CHECK_INTERVAL     = 1000;

    final PeerConnectionClient client;

    PCFailureCheckTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // A successful reconnect sets iceState to CONNECTED and checkStartTime to 0, so a pending
        // poll ends here without doing anything.
        if (client.checkStartTime == 0 || client.iceState != IceConnectionState.CHECKING) {
            return;
        }
        long checkingTime = System.currentTimeMillis() - client.checkStartTime;
        if (checkingTime < PC_FAIL_TIMEOUT) {
            Log.i("PeerConnectionClient", "ICE reconnect checking...");
            client.executor.schedule(new PCFailureCheckTask(client), CHECK_INTERVAL);
            return;
        }
        // Clearing checkStartTime lets a later non-connected ICE state start a fresh check.
        client.checkStartTime = 0;
        client.iceState = IceConnectionState.NEW;
        client.previousIceState = IceConnectionState.NEW;
        Log.i("PeerConnectionClient", "ICE reconnect failed!");
        client.callback.onPCDisconnected(client);
    }
}
