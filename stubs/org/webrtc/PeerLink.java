// Part of the org.webrtc stand-in (plain replacement for the native engine): the transport that
// joins two PeerConnections once offer/answer and candidates are exchanged. Instead of ICE, DTLS,
// SCTP and RTP it uses one TCP connection to the address in a "typ host" candidate
// ("candidate:1 1 tcp 2122260223 HOST PORT typ host tcptype passive"); the side that made the
// offer connects, the other accepts.
//
// Wire format, each record: 1 byte kind, 4 bytes big-endian payload length, payload.
//   'H' hello: the sender's ice-ufrag (UTF-8); first record each way, checked against the SDP.
//   'O' data channel opened by the sender: label (UTF-8).
//   'C' data channel closed by the sender: label (UTF-8).
//   'D' data channel message: 2-byte label length, label, 1 byte binary flag (0/1), data.
//   'V' video frame from the sender's video track: 4-byte width, 4-byte height (both even), then
//       the I420 planes Y (width*height), U and V ((width/2)*(height/2) each), without padding.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class PeerLink {
    static final byte HELLO = 'H';
    static final byte OPEN = 'O';
    static final byte CLOSE = 'C';
    static final byte DATA = 'D';
    static final byte VIDEO = 'V';
    static final int MAX_RECORD = 16 * 1024 * 1024;

    interface Handler {
        void onRecord(byte kind, byte[] payload);

        void onLinkClosed(IOException cause);
    }

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private volatile boolean closed;

    PeerLink(Socket socket) throws IOException {
        this.socket = socket;
        socket.setTcpNoDelay(true);
        InputStream is = socket.getInputStream();
        OutputStream os = socket.getOutputStream();
        this.in = new DataInputStream(is);
        this.out = new DataOutputStream(os);
    }

    synchronized void write(byte kind, byte[] payload) throws IOException {
        out.writeByte(kind);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /** Reads one record; the kind goes in kind[0]. */
    byte[] read(byte[] kind) throws IOException {
        kind[0] = in.readByte();
        int length = in.readInt();
        if (length < 0 || length > MAX_RECORD) {
            throw new IOException("bad record length " + length);
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        return payload;
    }

    /** Reads records on a new thread until the link ends. */
    void startReading(final Handler handler) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] kind = new byte[1];
                try {
                    while (!closed) {
                        byte[] payload = read(kind);
                        handler.onRecord(kind[0], payload);
                    }
                } catch (IOException e) {
                    if (!closed) {
                        closed = true;
                        closeQuietly();
                        handler.onLinkClosed(e);
                    }
                }
            }
        }, "webrtc-link-reader");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        closed = true;
        closeQuietly();
    }

    private void closeQuietly() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    static byte[] dataRecord(String label, boolean binary, byte[] data) {
        byte[] l = utf8(label);
        byte[] r = new byte[2 + l.length + 1 + data.length];
        r[0] = (byte) (l.length >> 8);
        r[1] = (byte) l.length;
        System.arraycopy(l, 0, r, 2, l.length);
        r[2 + l.length] = (byte) (binary ? 1 : 0);
        System.arraycopy(data, 0, r, 3 + l.length, data.length);
        return r;
    }
}
