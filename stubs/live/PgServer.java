// Stand-in for the peergine P2P server and the cameras behind it (not part of the app): the line protocol of the
// pgLibLive stand-in (stubs/com/peergine/android/live/pgLibLive.java) on a TCP port. LOGIN -> EVENT Login (empty
// data: logged in); CONNECT cam -> EVENT Connect, or EVENT Offline for an offline camera; MESSAGE cam text -> the
// camera's answer as EVENT Message (same commands as Camera: start_video_live, stop_video_live, reco_auth?token=);
// VIDEO_START / VIDEO_STOP -> EVENT VideoStatus; SNAPSHOT -> SNAPSHOT base64-jpeg; FILE_GET -> EVENT FileAccept and
// FILE base64-jpeg; DISCONNECT -> EVENT Disconnect. Received lines are kept in `received`.
package live;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts each TCP client on a daemon thread of its own and answers that client's lines one at a
 * time, ignoring unknown commands. Every event field is URL-encoded, so a reply line splits into
 * act, data and peer on single spaces. Writes are synchronized on the server object, so replies to
 * different clients are serialized. A reco_auth token must be non-empty, and is checked against
 * the auth server only when one is set. Stopping closes the listening socket, which ends the
 * accept loop, while client connections that are already open keep running.
 */
public class PgServer {
    final ServerSocket server;
    final Set<String> offline;
    public final List<String> received = new CopyOnWriteArrayList<>();
    volatile AuthServer tokens;
    private volatile boolean stopped;
    private int frame;

    PgServer(InetSocketAddress address, Set<String> offline) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(address);
        this.offline = offline;
    }

    void start() {
        Thread t = new Thread(() -> {
            while (!stopped) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "pg-client");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "pg-accept");
        t.setDaemon(true);
        t.start();
        System.out.println("[pg] listening on " + server.getLocalSocketAddress());
    }

    void stop() throws IOException {
        stopped = true;
        server.close();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                System.out.println("[pg] " + line);
                String[] f = line.split(" ", -1);
                String arg = f.length > 1 ? URLDecoder.decode(f[1], StandardCharsets.UTF_8) : "";
                switch (f[0]) {
                    case "LOGIN":
                        event(out, "Login", "", "");
                        break;
                    case "CONNECT":
                        event(out, offline.contains(arg) ? "Offline" : "Connect", "", arg);
                        break;
                    case "DISCONNECT":
                        event(out, "Disconnect", "", arg);
                        break;
                    case "MESSAGE": {
                        String text = f.length > 2 ? URLDecoder.decode(f[2], StandardCharsets.UTF_8) : "";
                        event(out, "Message", answer(text), arg);
                        break;
                    }
                    case "VIDEO_START":
                        event(out, "VideoStatus", "started", arg);
                        break;
                    case "VIDEO_STOP":
                        event(out, "VideoStatus", "stopped", arg);
                        break;
                    case "SNAPSHOT":
                        write(out, "SNAPSHOT " + Base64.getEncoder().encodeToString(Frames.jpeg(frame++)));
                        break;
                    case "FILE_GET":
                        event(out, "FileAccept", "", arg);
                        write(out, "FILE " + Base64.getEncoder().encodeToString(Frames.jpeg(frame++)));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException ignored) {
        }
    }

    private String answer(String text) {
        if (text.startsWith("reco_auth?token=")) {
            String token = text.substring("reco_auth?token=".length());
            boolean ok = !token.isEmpty() && (tokens == null || tokens.accepts(token));
            return "{\"act\":\"reco_auth\",\"result\":" + ok + ",\"msg\":\"" + (ok ? "ok" : "token refused") + "\"}";
        }
        if (text.equals("start_video_live") || text.equals("stop_video_live")) {
            return text + " ok";
        }
        return "unknown command: " + text;
    }

    private void event(Writer out, String act, String data, String peer) throws IOException {
        write(out, "EVENT " + enc(act) + " " + enc(data) + " " + enc(peer));
    }

    private synchronized void write(Writer out, String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }
}
