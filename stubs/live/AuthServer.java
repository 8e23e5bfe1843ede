// Stand-in for the video auth service (not part of the app), reached by com.weltarix.auth.AuthAction through the JVM
// proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<auth port>): a plain HttpServer that receives its
// absolute-form requests.
//   POST /video/getToken?appId=..&sign=..      body {"userId":U}              -> {"errCode":"0","errMsg":"ok","result":{"token":T}}
//   POST /video/getPrivilege?appId=..&sign=..  body {"userId":T,"deviceId":D} -> {"errCode":"0","errMsg":"ok","result":{"privilege":1}}
// The body is the JSON of the arguments and sign is MD5(appKey + body): the stand-in checks a known appId and that sign,
// and gives the same user the same token. Wrong ones get errCode "401". Tokens issued here are what the camera
// stand-in accepts in reco_auth (any non-empty token while none was issued). Privilege is 1 for a token issued here.
package live;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthServer {
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_KEY = "YOUR_APP_KEY";
    final HttpServer server;
    private final Map<String, String> tokenByUser = new ConcurrentHashMap<>();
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

    /** Checks appId and sign; the body's arguments go into args. */
    private JsonObject check(HttpExchange ex, JsonObject args) throws IOException {
        StringBuilder body = new StringBuilder();
        Map<String, String> p = HttpUtil.params(ex, body);
        JsonObject o = new JsonObject();
        String appId = p.getOrDefault("appId", "");
        String sign = p.getOrDefault("sign", "");
        if (!APP_ID.equals(appId)) {
            o.addProperty("errCode", "401");
            o.addProperty("errMsg", "unknown appId " + appId);
        } else if (!sign.equals(md5(APP_KEY + body)) || !body.toString().startsWith("{")) {
            o.addProperty("errCode", "401");
            o.addProperty("errMsg", "bad sign");
        } else {
            o.addProperty("errCode", "0");
            o.addProperty("errMsg", "ok");
            args.add("userId", JsonParser.parseString(body.toString()).getAsJsonObject().get("userId"));
        }
        return o;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void getToken(HttpExchange ex) throws IOException {
        JsonObject args = new JsonObject();
        JsonObject o = check(ex, args);
        if ("0".equals(o.get("errCode").getAsString())) {
            String token = tokenByUser.computeIfAbsent(String.valueOf(args.get("userId")), s -> {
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
        JsonObject args = new JsonObject();
        JsonObject o = check(ex, args);
        if ("0".equals(o.get("errCode").getAsString())) {
            JsonObject result = new JsonObject();
            JsonElement token = args.get("userId");
            result.addProperty("privilege", token != null && token.isJsonPrimitive() && issued.containsKey(token.getAsString()) ? 1 : 2);
            o.add("result", result);
        }
        HttpUtil.json(ex, o);
    }
}
