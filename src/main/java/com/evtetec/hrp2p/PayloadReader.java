/*
 * Decodes a frame field by field, moving position forward after each successful read. Any short
 * read sets failed, and from then on every read throws IOException without moving. readString and
 * readBytes expect the two-byte big-endian length prefix that PayloadWriter writes.
 */
package com.evtetec.hrp2p;

import java.io.IOException;

/**
 * Reads length-prefixed fields in sequence, starting at position. The end bound is buffer.length,
 * the end of the one frame being read.
 */
class PayloadReader {
    final MessageCodec source;
    boolean failed;
    byte[] buffer;
    int position;

    public PayloadReader(MessageCodec source, byte[] buffer, int position) {
        this.source = source;
        failed = false;
        this.buffer = buffer;
        this.position = position;
    }

    // Reads a big-endian unsigned value of the given byte length.
    int readInt(int length) throws IOException {
        int ret = 0;
        if (failed || remaining() < length) {
            failed = true;
            throw new IOException("FAILED");
        }
        // For example, bytes 0x01 0x02 with length 2 give (1 << 8) + 2 = 258. Lengths above 4 keep
        // only the last four bytes.
        for (int i = 0; i < length; i++) {
            int b = buffer[position + i] & 0xff;
            ret = (ret << 8) + b;
        }
        position = position + length;
        return ret;
    }

    String readString() throws IOException {
        if (failed) {
            throw new IOException("FAILED");
        }
        try {
            int length = readInt(2);
            // The length is checked against remaining() before any copy, so a prefix larger than
            // the rest of the buffer fails instead of reading past it.
            if (remaining() < length) {
                failed = true;
                throw new IOException("FAILED");
            }
            // Decodes with the platform default charset. For example, 00 03 'a' 'b' 'c' yields
            // "abc" and advances position by 5.
            String s = new String(buffer, position, length);
            position = position + length;
            return s;
        } catch (IOException ioe) {
            failed = true;
            throw ioe;
        }
    }

    byte[] readBytes() throws IOException {
        if (failed) {
            throw new IOException("FAILED");
        }
        try {
            int length = readInt(2);
            if (remaining() < length) {
                failed = true;
                throw new IOException("FAILED");
            }
            byte[] ret = new byte[length];
            System.arraycopy(buffer, position, ret, 0, length);
            position = position + length;
            return ret;
        } catch (IOException ioe) {
            failed = true;
            throw ioe;
        }
    }

    int remaining() {
        return buffer.length - position;
    }
}
