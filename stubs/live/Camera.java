// Stand-in for a camera (not part of the app): one camera device id in the signalling server's groups. For each app
// that joins its group it plays the camera's side of the live session: sends an offer (video sendonly plus a data
// section) and its candidate over the signalling server, answers an app's offer if one comes, links to the app with
// the org.webrtc stand-in's transport (stubs/org/webrtc/PeerLink.java: records H/O/C/D/V over TCP), opens the data
// channel "live", reads the app's data-channel messages (the hr MessageCodec frames: 2-byte length, type byte
// 0 user text / 1 system event / 2 chunk / 3 chunk ack) and answers them:
//   "start_video_live" starts the test video (5 frames a second), "stop_video_live" stops it,
//   "reco_auth?token=T" is answered {"act":"reco_auth","result":true|false,"msg":...} (true for a token the auth
//   stand-in issued, or any non-empty token when none was issued), a file get request (system event 49) is accepted
//   (50) and answered with a JPEG snapshot in chunks (2) and finish (53).
// Every command received is kept in `received` (for tests and the log).
package live;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Plays the camera's end of a WebRTC-style session for each app, with one Session per app id in
 * sessions. Unlike real WebRTC, which runs ICE, DTLS and SCTP over UDP, the link here is a plain
 * loopback TCP socket carrying typed records.
 */
public class Camera {
    final String id;
    final SignalServer server;
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "camera-timer");
        t.setDaemon(true);
        return t;
    });

    Camera(String id, SignalServer server) {
        this.id = id;
        this.server = server;
    }

    void log(String s) {
        System.out.println("[camera " + id + "] " + s);
    }

    /** An app joined the group: offer it a session a moment later (its peer client is built first). */
    void peerJoined(String appId) {
        Session old = sessions.put(appId, new Session(appId));
        if (old != null) old.close();
        Session s = sessions.get(appId);
        timer.schedule(s::sendOffer, 300, TimeUnit.MILLISECONDS);
    }

    void peerLeft(String appId) {
        Session s = sessions.remove(appId);
        if (s != null) {
            log("app " + appId + " left");
            s.close();
        }
    }

    void onSignal(String appId, JsonObject msg) {
        Session s = sessions.get(appId);
        if (s == null) {
            s = new Session(appId);
            sessions.put(appId, s);
        }
        String type = msg.get("type").getAsString();
        if ("new_description".equals(type)) {
            JsonObject sdp = msg.getAsJsonObject("sdp");
            s.onDescription(sdp.get("type").getAsString(), sdp.get("sdp").getAsString());
        } else if ("new_ice_candidate".equals(type)) {
            s.onCandidate(msg.getAsJsonObject("candidate").get("candidate").getAsString());
        }
    }

    public boolean isStreamingTo(String appId) {
        Session s = sessions.get(appId);
        return s != null && s.streaming;
    }

    public boolean isLinked(String appId) {
        Session s = sessions.get(appId);
        return s != null && s.out != null;
    }

    void close() {
        for (String appId : new ArrayList<>(sessions.keySet())) peerLeft(appId);
    }

    private static String token(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    static String attribute(String sdp, String name) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=" + name + ":")) return line.substring(name.length() + 3).trim();
        }
        return null;
    }

    /** One app's session with this camera. */
    class Session {
        final String appId;
        final String ufrag = token(4);
        final String pwd = token(22);
        volatile String remoteUfrag;
        volatile InetSocketAddress remoteAddress;
        volatile boolean offering;
        volatile boolean answered;
        volatile boolean streaming;
        volatile boolean closed;
        volatile Socket socket;
        volatile DataOutputStream out;
        ServerSocket listener;
        int offersSent;
        int frame;
        private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();

        Session(String appId) {
            this.appId = appId;
        }

        String sdp(String kind, String videoDirection, String setup) {
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            String media = "c=IN IP4 0.0.0.0\r\na=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd + "\r\na=setup:" + setup + "\r\n";
            return "v=0\r\no=- " + Math.abs(random.nextInt()) + " 2 IN IP4 " + host + "\r\ns=camera " + id + "\r\nt=0 0\r\n"
                    + "a=group:BUNDLE video data\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 100 96\r\n" + media + "a=mid:video\r\na=" + videoDirection + "\r\na=rtcp-mux\r\n"
                    + "a=rtpmap:100 H264/90000\r\na=fmtp:100 packetization-mode=1;profile-level-id=42e01f\r\na=rtpmap:96 VP8/90000\r\n"
                    + "m=application 9 DTLS/SCTP 5000\r\n" + media + "a=mid:data\r\na=sctpmap:5000 webrtc-datachannel 1024\r\n";
        }

        synchronized void sendOffer() {
            if (closed || answered || out != null) return;
            if (offersSent >= 5) {
                log("no answer from " + appId + " after " + offersSent + " offers");
                return;
            }
            offersSent++;
            offering = true;
            sendDescription("offer", sdp("offer", "sendonly", "actpass"));
            sendCandidate();
            // Offer again until answered: the app drops an offer that comes before its peer connection exists.
            timer.schedule(this::sendOffer, 3, TimeUnit.SECONDS);
        }

        void sendDescription(String type, String sdp) {
            JsonObject m = header("new_description");
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("sdp", sdp);
            m.add("sdp", d);
            server.sendTo(appId, m);
            log("sent " + type + " to " + appId);
        }

        JsonObject header(String type) {
            JsonObject m = new JsonObject();
            m.addProperty("type", type);
            m.addProperty("device_id", id);
            m.addProperty("peer_id", id);
            m.addProperty("role", "0");
            return m;
        }

        /** The camera's own host candidate: a loopback port the app may connect to when the camera answers. */
        synchronized void sendCandidate() {
            try {
                if (listener == null) {
                    listener = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
                    final ServerSocket server = listener;
                    Thread t = new Thread(() -> {
                        try {
                            while (!closed) link(server.accept());
                        } catch (IOException ignored) {
                        }
                    }, "camera-accept");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                log("no candidate: " + e);
                return;
            }
            JsonObject m = header("new_ice_candidate");
            JsonObject c = new JsonObject();
            c.addProperty("sdpMid", "video");
            c.addProperty("sdpMLineIndex", 0);
            // This is a TCP passive host candidate on loopback, although the m-lines offer UDP
            // transports. A WebRTC stack would run ICE connectivity checks against it. Here the
            // app just opens a TCP connection to this port.
            c.addProperty("candidate", "candidate:1 1 tcp 2122260223 " + listener.getInetAddress().getHostAddress() + " "
                    + listener.getLocalPort() + " typ host tcptype passive generation 0");
            m.add("candidate", c);
            server.sendTo(appId, m);
        }

        void onDescription(String type, String sdp) {
            remoteUfrag = attribute(sdp, "ice-ufrag");
            if ("answer".equals(type)) {
                answered = true;
                log("got answer from " + appId);
                maybeConnect();
            } else if ("offer".equals(type)) {
                // The app offered: answer it and wait for its connection (the offering side connects).
                log("got offer from " + appId);
                offering = false;
                answered = true;
                sendDescription("answer", sdp("answer", "sendonly", "active"));
                sendCandidate();
            }
        }

        void onCandidate(String line) {
            String[] p = line.replaceFirst("^a=", "").trim().split("\\s+");
            if (p.length >= 8 && "typ".equals(p[6])) {
                remoteAddress = new InetSocketAddress(p[4], Integer.parseInt(p[5]));
                maybeConnect();
            }
        }

        synchronized void maybeConnect() {
            if (closed || !offering || !answered || remoteAddress == null || out != null) return;
            final InetSocketAddress target = remoteAddress;
            Thread t = new Thread(() -> {
                Socket s = new Socket();
                try {
                    s.connect(target, 3000);
                    link(s);
                } catch (IOException e) {
                    log("can't reach " + appId + " at " + target + ": " + e);
                }
            }, "camera-connect");
            t.setDaemon(true);
            t.start();
        }

        /** Hello both ways, open the data channel, then read the app's records. */
        void link(Socket s) {
            try {
                s.setTcpNoDelay(true);
                DataOutputStream o = new DataOutputStream(s.getOutputStream());
                DataInputStream in = new DataInputStream(s.getInputStream());
                write(o, 'H', ufrag.getBytes(StandardCharsets.UTF_8));
                s.setSoTimeout(5000);
                byte kind = in.readByte();
                byte[] hello = new byte[in.readInt()];
                in.readFully(hello);
                s.setSoTimeout(0);
                // Only the ufrag in the hello is compared. Real ICE connectivity checks also prove
                // knowledge of the ice-pwd through STUN message integrity, and this stub never
                // uses the pwd after advertising it.
                if (kind != 'H' || remoteUfrag == null || !remoteUfrag.equals(new String(hello, StandardCharsets.UTF_8))) {
                    log("hello from " + appId + " doesn't match its description; dropped");
                    s.close();
                    return;
                }
                synchronized (this) {
                    if (closed || out != null) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = o;
                }
                log("linked with " + appId);
                // The data channel is opened with a single O record naming the label. In WebRTC
                // this is a DCEP open message over SCTP that the peer acknowledges; no
                // acknowledgement is awaited here.
                write(o, 'O', "live".getBytes(StandardCharsets.UTF_8));
                while (true) { // up to the app's end of stream: what it sent before leaving is still read
                    kind = in.readByte();
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    if (kind == 'D') onData(payload);
                }
            } catch (IOException e) {
                if (!closed) log("link with " + appId + " ended: " + e);
            } finally {
                try { s.close(); } catch (IOException ignored) { }
                if (socket == s) {
                    streaming = false;
                    out = null;
                    socket = null;
                }
            }
        }

        void write(DataOutputStream o, char kind, byte[] payload) throws IOException {
            synchronized (o) {
                o.writeByte(kind);
                o.writeInt(payload.length);
                o.write(payload);
                o.flush();
            }
        }

        /** One data-channel message: label, binary flag, bytes holding MessageCodec frames. */
        void onData(byte[] payload) throws IOException {
            int labelLength = ((payload[0] & 0xff) << 8) | (payload[1] & 0xff);
            int start = 3 + labelLength;
            inbox.write(payload, start, payload.length - start);
            byte[] buf = inbox.toByteArray();
            int pos = 0;
            while (buf.length - pos >= 2) {
                int len = ((buf[pos] & 0xff) << 8) | (buf[pos + 1] & 0xff);
                if (buf.length - pos - 2 < len) break;
                byte[] frame = new byte[len];
                System.arraycopy(buf, pos + 2, frame, 0, len);
                pos += 2 + len;
                if (len > 0) onFrame(frame);
            }
            inbox.reset();
            inbox.write(buf, pos, buf.length - pos);
        }

        void onFrame(byte[] f) throws IOException {
            if (f[0] == 0 && f.length >= 3) {
                int n = ((f[1] & 0xff) << 8) | (f[2] & 0xff);
                String text = new String(f, 3, Math.min(n, f.length - 3), StandardCharsets.UTF_8);
                received.add(text);
                log("message from " + appId + ": " + text);
                onText(text);
            } else if (f[0] == 1 && f.length >= 2) {
                int event = f[1] & 0xff;
                received.add("system:" + event);
                log("system event " + event + " from " + appId);
                if (event == 49) sendFile();
            }
        }

        void onText(String text) throws IOException {
            if (text.equals("start_video_live")) {
                if (!streaming) {
                    streaming = true;
                    Thread t = new Thread(this::stream, "camera-video");
                    t.setDaemon(true);
                    t.start();
                }
                sendText("start_video_live ok");
            } else if (text.equals("stop_video_live")) {
                streaming = false;
                sendText("stop_video_live ok");
            } else if (text.startsWith("reco_auth?token=")) {
                String token = text.substring("reco_auth?token=".length());
                boolean ok = !token.isEmpty() && (server.tokens == null || server.tokens.accepts(token));
                JsonObject r = new JsonObject();
                r.addProperty("act", "reco_auth");
                r.addProperty("result", ok);
                r.addProperty("msg", ok ? "ok" : "token refused");
                sendText(r.toString());
            } else {
                sendText("unknown command: " + text);
            }
        }

        void stream() {
            log("video to " + appId + " started");
            while (streaming && !closed && out != null) {
                try {
                    byte[] planes = Frames.i420(frame++);
                    byte[] payload = new byte[8 + planes.length];
                    // Each frame is raw I420 planes behind width and height ints, sent as one V
                    // record. This differs from the H264 or VP8 RTP packets that the offered
                    // rtpmap lines describe. Sleeping 200 ms between sends gives the 5 frames a
                    // second.
                    java.nio.ByteBuffer.wrap(payload).putInt(Frames.WIDTH).putInt(Frames.HEIGHT).put(planes);
                    write(out, 'V', payload);
                    Thread.sleep(200);
                } catch (IOException | InterruptedException | NullPointerException e) {
                    break;
                }
            }
            log("video to " + appId + " stopped");
        }

        void sendText(String text) throws IOException {
            byte[] s = text.getBytes(StandardCharsets.UTF_8);
            byte[] msg = new byte[1 + 2 + s.length];
            msg[0] = 0;
            msg[1] = (byte) (s.length >> 8);
            msg[2] = (byte) s.length;
            System.arraycopy(s, 0, msg, 3, s.length);
            sendMessage(msg);
        }

        /** Sends one MessageCodec frame (2-byte length prefix added) on the data channel "live". */
        void sendMessage(byte[] body) throws IOException {
            DataOutputStream o = out;
            if (o == null) return;
            byte[] label = "live".getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[2 + label.length + 1 + 2 + body.length];
            // Every message carries the label (2-byte length, then bytes) and a binary flag of 1
            // ahead of the framed body. Real SCTP data channels carry a stream id and a payload
            // protocol id instead.
            payload[0] = 0;
            payload[1] = (byte) label.length;
            System.arraycopy(label, 0, payload, 2, label.length);
            payload[2 + label.length] = 1;
            payload[3 + label.length] = (byte) (body.length >> 8);
            payload[4 + label.length] = (byte) body.length;
            System.arraycopy(body, 0, payload, 5 + label.length, body.length);
            write(o, 'D', payload);
        }

        /** Accept (50), chunks (2) of a snapshot JPEG, finish (53). */
        void sendFile() throws IOException {
            sendMessage(new byte[]{1, 50});
            byte[] jpeg = Frames.jpeg(frame);
            int serial = 0;
            for (int pos = 0; pos < jpeg.length; pos += 8000) {
                int n = Math.min(8000, jpeg.length - pos);
                byte[] m = new byte[1 + 4 + 2 + n];
                m[0] = 2;
                java.nio.ByteBuffer.wrap(m, 1, 6).putInt(serial++).putShort((short) n);
                System.arraycopy(jpeg, pos, m, 7, n);
                sendMessage(m);
            }
            sendMessage(new byte[]{1, 53});
        }

        void close() {
            closed = true;
            streaming = false;
            try {
                if (socket != null) socket.shutdownOutput(); // the link's reader closes it at the app's end
                if (listener != null) listener.close();
            } catch (IOException ignored) {
            }
        }
    }
}
