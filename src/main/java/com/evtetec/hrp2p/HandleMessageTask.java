/*
 * Runnable that calls FileReceiver.handleMessage again, on the executor, with the same
 * SystemMessage. The boolean result is dropped and an IOException is only printed.
 */
package com.evtetec.hrp2p;

import java.io.IOException;

class HandleMessageTask implements Runnable {
    final FileReceiver owner;
    final SystemMessage message;

    HandleMessageTask(FileReceiver owner, SystemMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            owner.handleMessage(message);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
