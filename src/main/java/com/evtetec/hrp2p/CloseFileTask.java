/*
 * Runnable that calls FileReceiver.closeFile again, on the engine executor, with the same cleanup
 * flag. An IOException there is only printed, not rethrown.
 */
package com.evtetec.hrp2p;

import java.io.IOException;

class CloseFileTask implements Runnable {
    final FileReceiver owner;
    final boolean cleanup;

    CloseFileTask(FileReceiver owner, boolean cleanup) {
        this.owner = owner;
        this.cleanup = cleanup;
    }

    @Override
    public void run() {
        try {
            owner.closeFile(cleanup);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
