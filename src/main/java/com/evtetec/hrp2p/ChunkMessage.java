/*
 * Holds one numbered piece of file data, tagged chunk. FileReceiver.writeChunk appends data to the
 * open file and acks serial.
 */
package com.evtetec.hrp2p;

public class ChunkMessage extends Message2 {
    int serial;
    byte[] data;

    public ChunkMessage(int serial, byte[] data) {
        super(MessageType.chunk);
        this.data = data;
        this.serial = serial;
    }

    @Override
    public String toString() {
        // toString leaves out data, so logs show only the serial.
        return "ChunkMessage{" +
                "serial=" + serial +
                '}';
    }
}
