package com.evtetec.hrp2p;

import java.io.IOException;

/**
 * Deferred openFile. Its boolean result is dropped, and IOExceptions are only printed.
 */
class OpenFileTask implements Runnable {
    final FileReceiver owner;
    final String name;
    final String path;

    OpenFileTask(FileReceiver owner, String name, String path) {
        this.owner = owner;
        this.name = name;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            owner.openFile(name, path);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
