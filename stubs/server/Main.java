// Stand-in for the app's backend (not part of the app): command-line start of the stand-in server.
// java -cp <classes>:<gson jar> server.Main <port> [data file]
//   data file: what only devices create, plus seed accounts (default stubs/server/data.json).
package server;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: server.Main <port> [data file]");
            System.exit(2);
        }
        String data = args.length > 1 ? args[1] : "stubs/server/data.json";
        Server s = Server.start(Integer.parseInt(args[0]), data);
        System.out.println("[server] listening on 127.0.0.1:" + s.port() + " (data " + data + "); the app reaches it with "
                + "-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
    }
}
