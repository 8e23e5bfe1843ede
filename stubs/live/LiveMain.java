// Stand-in for the live-video stack's outside servers (not part of the app). Starts, on this machine:
//   the HTTPS services (start info, firmware check/confirm, elapsed-time log)  --https-port, default 8443
//   the signalling server with its stand-in cameras (WebSocket)                --ws-port,    default 8099
//   the peergine P2P server with its stand-in cameras (TCP lines)               --pg-port,    default 7781
//   the video auth service (plain HTTP, reached through the proxy settings)    --auth-port,  default 9700
// Other options: --keystore FILE (default stubs/live/live-server.p12, password changeit), --offline ID[,ID..]
// (cameras that are not online), --pg-devices ID[,ID..] (devices served by the peergine engine), --no-signal (the
// signalling server stays down, for the app's failure path).
// The app's JVM reaches it with -Djdk.net.hosts.file=stubs/live/hosts
// -Djavax.net.ssl.trustStore=stubs/live/live-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit
// (see stubs/live/README.md). Tests can call LiveMain.start(...) in-process and stop() it.
package live;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LiveMain {
    public final ServiceServer services;
    public final SignalServer signal;
    public final PgServer pg;
    public final AuthServer auth;

    private LiveMain(ServiceServer services, SignalServer signal, PgServer pg, AuthServer auth) {
        this.services = services;
        this.signal = signal;
        this.pg = pg;
        this.auth = auth;
    }

    public static LiveMain start(int httpsPort, int wsPort, int pgPort, int authPort, String keystore,
            Set<String> offline, Set<String> pgDevices) throws Exception {
        return start(httpsPort, wsPort, pgPort, authPort, keystore, offline, pgDevices, true);
    }

    public static LiveMain start(int httpsPort, int wsPort, int pgPort, int authPort, String keystore,
            Set<String> offline, Set<String> pgDevices, boolean withSignal) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServiceServer services = new ServiceServer(new InetSocketAddress(loopback, httpsPort), keystore, "changeit",
                pgDevices, wsPort, pgPort);
        SignalServer signal = new SignalServer(new InetSocketAddress(loopback, wsPort), offline,
                "stun:p2.liveservice.example:3478");
        PgServer pg = new PgServer(new InetSocketAddress(loopback, pgPort), offline);
        AuthServer auth = new AuthServer(new InetSocketAddress(loopback, authPort));
        signal.tokens = auth;
        pg.tokens = auth;
        services.start();
        if (withSignal) signal.start();
        pg.start();
        auth.start();
        return new LiveMain(services, signal, pg, auth);
    }

    public void stop() throws Exception {
        services.stop();
        signal.shutdown();
        pg.stop();
        auth.stop();
    }

    public static void main(String[] args) throws Exception {
        int https = 8443, ws = 8099, pgPort = 7781, authPort = 9700;
        String keystore = "stubs/live/live-server.p12";
        Set<String> offline = new HashSet<>();
        Set<String> pgDevices = new HashSet<>();
        boolean withSignal = true;
        for (int i = 0; i < args.length; i += 2) {
            if (args[i].equals("--no-signal")) {
                withSignal = false;
                i--;
                continue;
            }
            if (i + 1 >= args.length) throw new IllegalArgumentException("no value for " + args[i]);
            String v = args[i + 1];
            switch (args[i]) {
                case "--https-port": https = Integer.parseInt(v); break;
                case "--ws-port": ws = Integer.parseInt(v); break;
                case "--pg-port": pgPort = Integer.parseInt(v); break;
                case "--auth-port": authPort = Integer.parseInt(v); break;
                case "--keystore": keystore = v; break;
                case "--offline": offline.addAll(Arrays.asList(v.split(","))); break;
                case "--pg-devices": pgDevices.addAll(Arrays.asList(v.split(","))); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        final LiveMain live = start(https, ws, pgPort, authPort, keystore, offline, pgDevices, withSignal);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                live.stop();
            } catch (Exception ignored) {
            }
        }));
        System.out.println("[live] stand-ins running; Ctrl-C stops them");
        Thread.currentThread().join();
    }
}
