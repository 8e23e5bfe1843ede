/*
 * Runnable that calls FileReceiver.writeChunk again, on the executor, with the same chunk. An
 * IOException, raised after the receiver has already deleted the file and reset, is only printed.
 */
package com.evtetec.hrp2p;

import java.io.IOException;

class WriteChunkTask implements Runnable {
    final FileReceiver owner;
    final ChunkMessage chunk;

    WriteChunkTask(FileReceiver owner, ChunkMessage chunk) {
        this.owner = owner;
        this.chunk = chunk;
    }

    @Override
    public void run() {
        try {
            owner.writeChunk(chunk);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
