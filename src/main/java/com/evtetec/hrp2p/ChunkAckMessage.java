/*
 * Acknowledges one file chunk. FileReceiver.writeChunk sends it after writing that chunk's bytes,
 * echoing the chunk's serial.
 */
package com.evtetec.hrp2p;

public class ChunkAckMessage extends Message2 {
    int serial;

    public ChunkAckMessage(int serial) {
        super(MessageType.chunk_ack);
        this.serial = serial;
    }

    @Override
    public String toString() {
        return "ChunkAckMessage{" +
                "serial=" + serial +
                '}';
    }
}
