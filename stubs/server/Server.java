// Stand-in for the app's backend (not part of the app): a com.sun.net.httpserver server answering the
// app's `xxxAppAction!yyy.action` requests (reached as http://server.example/... through the JVM proxy
// settings) and serving uploaded files under /upload/. Start with Main, or in-process with start(...).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class Server {
    /** Host the app uses; image URLs are built on it so they travel through the same proxy. */
    static final String BASE = "http://server.example/";

    /** A handler of one action; returns the data object or null for a result-only answer. */
    interface Action {
        Object run(Json.Req r) throws Exception;
    }

    /** Actions that don't send (or don't need) a phoneNo/password pair to check. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "sysInfoAppAction!introduce.action", "sysInfoAppAction!update.action", "sysInfoAppAction!feedback.action",
            "userAppAction!isRegistered.action", "userAppAction!register.action", "userAppAction!forgetPassWord.action"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Action> actions = new HashMap<>();

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        UserHandlers.register(actions);
        AreaHandlers.register(actions);
        VipHandlers.register(actions);
        ReportHandlers.register(actions);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on port (0 = any free port) with the data loaded from dataFile (null = empty). */
    public static Server start(int port, String dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Server s = new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), Store.load(dataFile));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // With a proxy the request line carries the absolute URL; getPath() is the path either way.
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (path.startsWith("/upload/")) {
                serveFile(ex, path.substring("/upload/".length()));
                return;
            }
            String action = path.substring(path.lastIndexOf('/') + 1);
            Action a = actions.get(action);
            if (a == null) {
                System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain; charset=UTF-8", ("no such action: " + action).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Json.Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            Json.Req r = new Json.Req(action, params, files, store);
            String answer;
            try {
                synchronized (store) {
                    check(r);
                    answer = Json.ok(a.run(r));
                }
            } catch (Json.Fail f) {
                answer = Json.fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                answer = Json.fail("服务器错误: " + e);
            }
            System.out.println("[server] " + ex.getRequestMethod() + " " + action + " " + r.p("phoneNo")
                    + (files.isEmpty() ? "" : " +file") + " -> " + (answer.length() > 160 ? answer.substring(0, 160) + "..." : answer));
            send(ex, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The `key` signature (as ApiRequests signs) and, except for open actions, the phoneNo/password pair. */
    private void check(Json.Req r) throws Json.Fail {
        if (!sign(r.params).equals(r.p("key"))) throw new Json.Fail("签名错误");
        if (OPEN.contains(r.action)) return;
        Store.User u = store.user(r.p("phoneNo"));
        if (u == null || !u.password.equals(r.p("password"))) throw new Json.Fail("用户名或密码错误");
        r.user = u;
    }

    /** Lower-case hex MD5 of `k=v&...` over every parameter but key, keys in case-ignoring order, raw values. */
    static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("key");
        keys.sort(String::compareToIgnoreCase);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) sb.append('&');
            sb.append(k).append('=').append(params.get(k));
        }
        return md5(sb.toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- files

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(name);
            if (data == null && name.startsWith("seed-") && name.endsWith(".png")) {
                data = placeholder(name);
                store.files.put(name, data);
            }
        }
        System.out.println("[server] " + ex.getRequestMethod() + " /upload/" + name + (data == null ? " -> 404" : ""));
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /** A drawn face for seed captures and VIPs, which have no real photo: its colours come from the name. */
    private static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.25f, 0.9f));
        g.fillRect(0, 0, 160, 160);
        g.setColor(new Color(0x40 + (h >>> 8 & 0x3f), 0x30 + (h >>> 14 & 0x3f), 0x20 + (h >>> 20 & 0x3f)));
        g.fillOval(30, 14, 100, 70);
        g.setColor(new Color(0xF1, 0xC2, 0x7D).darker());
        g.fillOval(42, 34, 76, 96);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(60, 70, 10, 8);
        g.fillOval(90, 70, 10, 8);
        g.drawArc(64, 96, 32, 14, 200, 140);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP plumbing

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    /** application/x-www-form-urlencoded (UTF-8); text is the raw body read as ISO-8859-1. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        byte[] raw = s.getBytes(StandardCharsets.ISO_8859_1);
        try {
            return URLDecoder.decode(new String(raw, StandardCharsets.UTF_8), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return new String(raw, StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become uploads. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Json.Upload> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the delimiter
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Json.Upload(filename, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of name="..." in a part's Content-Disposition header. */
    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
