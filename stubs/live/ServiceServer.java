// Stand-in for the live-video cloud's HTTPS services (not part of the app), one HttpsServer for the host names
// p0.liveservice.example and p0/p1.devicecloud.example (certificate: live-server.p12, trusted via live-trust.p12):
//   POST /user/device/getstartinfo  device_id, enable_new -> {errno, errmsg, use_new_p2p, p2p_service}: the hr engine
//        ("ws://p2.liveservice.example:<ws port>") for every device, the peergine engine ("p1.liveservice.example:<pg
//        port>") for the device ids given as peergine devices;
//   POST /user/device/checkupdate   device_id -> {errno, errmsg, firm_target_version, firm_need_update, firm_desc};
//   POST /user/device/comfirmupdate device_id, confirm_firm_version -> {errno, errmsg}; confirming the offered
//        version installs it, so the next check needs no update;
//   GET  /log?app=..&event=..&time=..&devID=.. -> "ok" (kept in `logLines`).
package live;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the PKCS12 key store once at construction to build the TLS context, then registers one
 * handler per service path, and the root context answers 404 for any other path. Firmware state
 * lives only in the installed map, keyed by device id. An update is therefore offered until
 * comfirmupdate names exactly FIRMWARE for that device, and a new instance offers it again. Errno
 * values are strings: 1 for a missing device_id and 2 for a confirmed version other than FIRMWARE.
 */
public class ServiceServer {
    static final String FIRMWARE = "2.3.1";
    static final String FIRMWARE_DESC = "Camera firmware 2.3.1: steadier night video, faster face capture.";
    final HttpsServer server;
    public final Map<String, String> installed = new ConcurrentHashMap<>();
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    private final Set<String> pgDevices;
    private final int wsPort;
    private final int pgPort;

    ServiceServer(InetSocketAddress address, String keystore, String password, Set<String> pgDevices, int wsPort, int pgPort)
            throws IOException, GeneralSecurityException {
        this.pgDevices = pgDevices;
        this.wsPort = wsPort;
        this.pgPort = pgPort;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(address, 16);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/user/device/getstartinfo", this::startInfo);
        server.createContext("/user/device/checkupdate", this::checkUpdate);
        server.createContext("/user/device/comfirmupdate", this::confirmUpdate);
        server.createContext("/log", this::log);
        server.createContext("/", ex -> HttpUtil.send(ex, 404, "text/plain", "no such service"));
    }

    void start() {
        server.start();
        System.out.println("[https] listening on " + server.getAddress());
    }

    void stop() {
        server.stop(0);
    }

    private JsonObject result(String errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private void startInfo(HttpExchange ex) throws IOException {
        Map<String, String> p = HttpUtil.params(ex);
        String device = p.getOrDefault("device_id", "");
        if (device.isEmpty()) {
            HttpUtil.json(ex, result("1", "device_id missing"));
            return;
        }
        boolean pg = pgDevices.contains(device);
        JsonObject o = result("0", "");
        o.addProperty("use_new_p2p", !pg);
        o.addProperty("p2p_service", pg ? "p1.liveservice.example:" + pgPort : "ws://p2.liveservice.example:" + wsPort);
        System.out.println("[https] start info for " + device + ": " + o);
        HttpUtil.json(ex, o);
    }

    private void checkUpdate(HttpExchange ex) throws IOException {
        Map<String, String> p = HttpUtil.params(ex);
        String device = p.getOrDefault("device_id", "");
        if (device.isEmpty()) {
            HttpUtil.json(ex, result("1", "device_id missing"));
            return;
        }
        boolean need = !FIRMWARE.equals(installed.get(device));
        JsonObject o = result("0", "ok");
        o.addProperty("firm_target_version", need ? FIRMWARE : "");
        o.addProperty("firm_need_update", need);
        o.addProperty("firm_desc", need ? FIRMWARE_DESC : "");
        HttpUtil.json(ex, o);
    }

    private void confirmUpdate(HttpExchange ex) throws IOException {
        Map<String, String> p = HttpUtil.params(ex);
        String device = p.getOrDefault("device_id", "");
        String version = p.getOrDefault("confirm_firm_version", "");
        if (device.isEmpty()) {
            HttpUtil.json(ex, result("1", "device_id missing"));
        } else if (!FIRMWARE.equals(version)) {
            HttpUtil.json(ex, result("2", "no firmware " + version + " for this device"));
        } else {
            installed.put(device, version);
            HttpUtil.json(ex, result("0", "upgrade to " + version + " confirmed"));
        }
    }

    private void log(HttpExchange ex) throws IOException {
        logLines.add(ex.getRequestURI().getRawQuery());
        HttpUtil.send(ex, 200, "text/plain", "ok");
    }
}
