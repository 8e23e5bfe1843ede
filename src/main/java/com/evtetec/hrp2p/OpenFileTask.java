/*
 * Runnable that calls FileReceiver.openFile again, on the executor, with the same remote and local
 * paths. Its boolean result is dropped and an IOException is only printed.
 */
package com.evtetec.hrp2p;

import java.io.IOException;

class OpenFileTask implements Runnable {
    final FileReceiver owner;
    final String remotePath;
    final String path;

    OpenFileTask(FileReceiver owner, String remotePath, String path) {
        this.owner = owner;
        this.remotePath = remotePath;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            owner.openFile(remotePath, path);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
