/*
 * Carries a send onto the executor thread, where WebSocketClient.sendMessage then writes or queues
 * the message.
 */
package com.evtetec.hrp2p.signal;

class SendMessageTask implements Runnable {
    final WebSocketClient client;
    final String message;

    SendMessageTask(WebSocketClient client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        client.sendMessage(message);
    }
}
