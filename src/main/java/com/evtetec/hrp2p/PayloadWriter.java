/*
 * Builds one frame in memory. The constructor reserves a two-byte header, writeString and
 * writeBytes append fields as a two-byte big-endian length plus the bytes, and finish fills the
 * header with the payload size. For example, writeString("hi") gives 00 00 00 02 68 69, and finish
 * turns the header into 00 04.
 */
package com.evtetec.hrp2p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PayloadWriter {
    ByteArrayOutputStream buffer;
    boolean failed;

    public PayloadWriter() {
       buffer = new ByteArrayOutputStream();
       writeHeader();
    }

    int writeInt(int value, int length) throws IOException {
        byte[] data = new byte[length];
        putInt(value, data, 0, length);
        buffer.write(data);
        return 0;
    }

    int writeString(String str) throws IOException {
        if (!failed) {
            byte[] bytes = str.getBytes();
            // The 0xFFFF limit applies to the encoded byte count, not the string length. Past it,
            // failed is set, and every later writeString or writeBytes returns -1 without writing.
            if (bytes.length > 0xFFFF || writeInt(bytes.length, 2) == -1) {
                failed = true;
            } else {
                buffer.write(bytes);
                return 0;
            }
        }
        return -1;
    }

    int writeBytes(byte[] data) throws IOException {
        if (!failed) {
            if (data.length > 0xFFFF || writeInt(data.length, 2) == -1) {
                failed = true;
            } else {
                buffer.write(data);
                return 0;
            }
        }
        return -1;
    }

    // Reserves two bytes for the payload length, filled in by finish().
	void writeHeader() {
        failed = false;
        buffer.write(0);
        buffer.write(0);
    }

    // Stores the value big-endian into buf[position .. position + length).
    void putInt(int value, byte[] buf, int position, int length) {
        for (int i = 0; i < length; i++) {
            buf[position + length - 1 - i] = (byte) (value & 0xff);
            value = value >> 8;
        }
    }

    byte[] finish() {
        byte[] data = buffer.toByteArray();
        // The header keeps only the low 16 bits of the size.
        putInt(data.length - 2, data, 0, 2);
        return data;
    }
}
