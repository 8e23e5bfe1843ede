// Stand-in for the video auth service (not part of the app), reached by com.weltarix.auth.AuthAction through the JVM
// proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<auth port>): a plain HttpServer that receives its
// absolute-form requests.
//   POST /video/getToken?appId=..&sign=..      -> {"errCode":"0","errMsg":"ok","result":{"token":T}}
//   POST /video/getPrivilege?appId=..&sign=..  -> {"errCode":"0","errMsg":"ok","result":{"privilege":1}}
// The calls carry no body: sign is MD5(appKey + JSON of the arguments) and the arguments (userId, deviceId) are not
// sent, so the stand-in checks what it can: a known appId and a sign of 32 hex digits; a sign seen before with
// getToken gets the same token back. Wrong ones get errCode "401". Tokens issued here are what the camera
// stand-in accepts in reco_auth (any non-empty token while none was issued). Privilege is 1 once a token was issued.
package live;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthServer {
    static final String APP_ID = "YOUR_APP_ID";
    final HttpServer server;
    private final Map<String, String> tokenBySign = new ConcurrentHashMap<>();
    private final Map<String, Boolean> issued = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AuthServer(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 16);
        server.createContext("/video/getToken", this::getToken);
        server.createContext("/video/getPrivilege", this::getPrivilege);
        server.createContext("/", ex -> HttpUtil.send(ex, 404, "text/plain", "no such service"));
    }

    void start() {
        server.start();
        System.out.println("[auth] listening on " + server.getAddress());
    }

    void stop() {
        server.stop(0);
    }

    /** A token this service issued; any token while it has issued none. */
    boolean accepts(String token) {
        return issued.isEmpty() || issued.containsKey(token);
    }

    private JsonObject check(Map<String, String> p) {
        JsonObject o = new JsonObject();
        String appId = p.getOrDefault("appId", "");
        String sign = p.getOrDefault("sign", "");
        if (!APP_ID.equals(appId)) {
            o.addProperty("errCode", "401");
            o.addProperty("errMsg", "unknown appId " + appId);
        } else if (!sign.matches("[0-9a-f]{32}")) {
            o.addProperty("errCode", "401");
            o.addProperty("errMsg", "bad sign");
        } else {
            o.addProperty("errCode", "0");
            o.addProperty("errMsg", "ok");
        }
        return o;
    }

    private void getToken(HttpExchange ex) throws IOException {
        Map<String, String> p = HttpUtil.params(ex);
        JsonObject o = check(p);
        if ("0".equals(o.get("errCode").getAsString())) {
            String token = tokenBySign.computeIfAbsent(p.get("sign"), s -> {
                String t = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                issued.put(t, true);
                return t;
            });
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            o.add("result", result);
        }
        HttpUtil.json(ex, o);
    }

    private void getPrivilege(HttpExchange ex) throws IOException {
        JsonObject o = check(HttpUtil.params(ex));
        if ("0".equals(o.get("errCode").getAsString())) {
            JsonObject result = new JsonObject();
            result.addProperty("privilege", issued.isEmpty() ? 2 : 1);
            o.add("result", result);
        }
        HttpUtil.json(ex, o);
    }
}
