/*
 * Restarts the connection of the channel's current client, counting one reconnect attempt;
 * JsonSignalChannel posts it after a JSONException.
 */
package com.evtetec.hrp2p.signal;

class ReconnectTask implements Runnable {
    final JsonSignalChannel channel;

    ReconnectTask(JsonSignalChannel jsonSignalChannel) {
        this.channel = jsonSignalChannel;
    }

    @Override
    public void run() {
        channel.client.beginReconnect();
    }
}
