// Stand-in (plain replacement) for the native P2P live engine (com.peergine.android.live.pgLibLive),
// with the members its caller uses. Instead of the vendor's P2P network it keeps one TCP
// connection to the server address given to Initialize ("host:port") and speaks a line protocol
// (UTF-8 lines; fields separated by one space; free-text fields URL-encoded):
//   to the server:   LOGIN user pass | CONNECT capId | DISCONNECT capId | MESSAGE capId text |
//                    VIDEO_START capId | VIDEO_STOP capId | SNAPSHOT capId | NETMODE mode |
//                    FILE_GET peer peerPath | FILE_ACCEPT peer | FILE_REJECT peer | FILE_CANCEL peer |
//                    NODE name class method value
//   from the server: EVENT act data peer   (given to the event listener as is, e.g. "EVENT Login  "
//                                            with empty data = logged in, "EVENT Connect  cam1")
//                    SNAPSHOT base64-jpeg   (saved to the VideoCamera path, then event VideoCamera)
//                    FILE base64-bytes      (saved to the pending FileGetRequest/FileAccept path,
//                                            then events FileProgress and FileFinish)
// Events reach the listener on the main thread, as the native engine delivers them.
package com.peergine.android.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import com.peergine.plugin.lib.pgLibJNINode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class pgLibLive {
    private static final String TAG = "pgLibLive";

    public interface OnEventListener {
        void event(String act, String data, String peer);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final pgLibJNINode node = new pgLibJNINode(this);
    private volatile OnEventListener listener;
    private volatile Socket socket;
    private volatile Writer writer;
    private volatile String capId;
    private volatile String snapshotPath;
    private volatile String filePath;
    private SurfaceView window;
    private Context context;
    private int netMode;

    public void SetEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public boolean Initialize(int mode, String user, String pass, String serverAddress, String relayAddress,
            int p2pTryTime, String videoParam, Context context) {
        Clean();
        if (context == null || serverAddress == null || !pgLibJNINode.isReady()) {
            return false;
        }
        this.context = context;
        String[] parts = serverAddress.trim().split(":");
        if (parts.length != 2 || parts[0].isEmpty()) {
            return false;
        }
        final String host = parts[0];
        final int port;
        try {
            port = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        final String login = "LOGIN " + enc(user) + " " + enc(pass);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), 5000);
                    socket = s;
                    writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
                    send(login);
                    read(s);
                } catch (IOException e) {
                    if (socket == s || socket == null) {
                        post("Login", "connect failed: " + e.getMessage(), "");
                    }
                } finally {
                    if (socket == s) {
                        socket = null;
                        writer = null;
                        post("Logout", "", "");
                    }
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "pgLibLive-server");
        t.setDaemon(true);
        t.start();
        return true;
    }

    private void read(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] f = line.split(" ", -1);
            if (f[0].equals("EVENT") && f.length >= 4) {
                post(dec(f[1]), dec(f[2]), dec(f[3]));
            } else if (f[0].equals("SNAPSHOT") && f.length >= 2) {
                String path = snapshotPath;
                snapshotPath = null;
                if (path != null && save(path, f[1])) {
                    post("VideoCamera", path, capId == null ? "" : capId);
                }
            } else if (f[0].equals("FILE") && f.length >= 2) {
                String path = filePath;
                filePath = null;
                if (path != null && save(path, f[1])) {
                    long size = new File(path).length();
                    post("FileProgress", "path=" + path + "&total=" + size + "&position=" + size, capId == null ? "" : capId);
                    post("FileFinish", "path=" + path, capId == null ? "" : capId);
                }
            } else {
                Log.w(TAG, "unknown server line: " + line);
            }
        }
    }

    private boolean save(String path, String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "can't save " + path + ": " + e);
            return false;
        }
    }

    private void post(final String act, final String data, final String peer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnEventListener l = listener;
                if (l != null) l.event(act, data, peer);
            }
        });
    }

    private synchronized boolean send(String line) {
        Writer w = writer;
        if (w == null) return false;
        try {
            w.write(line + "\n");
            w.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean Start(String capId) {
        if (capId == null || capId.isEmpty()) return false;
        this.capId = capId;
        return send("CONNECT " + enc(capId));
    }

    public void Stop() {
        String id = capId;
        if (id != null) send("DISCONNECT " + enc(id));
        capId = null;
    }

    public boolean VideoStart() {
        String id = capId;
        return id != null && send("VIDEO_START " + enc(id));
    }

    public void VideoStop() {
        String id = capId;
        if (id != null) send("VIDEO_STOP " + enc(id));
    }

    public boolean VideoCamera(String path) {
        String id = capId;
        if (id == null || path == null) return false;
        snapshotPath = path;
        return send("SNAPSHOT " + enc(id));
    }

    public boolean MessageSend(String data, String session) {
        String id = capId;
        return id != null && send("MESSAGE " + enc(id) + " " + enc(data));
    }

    public int FileAccept(String peer, String path) {
        filePath = path;
        return send("FILE_ACCEPT " + enc(peer)) ? 0 : -1;
    }

    public int FileGetRequest(String peer, String localPath, String peerPath) {
        filePath = localPath;
        return send("FILE_GET " + enc(peer) + " " + enc(peerPath)) ? 0 : -1;
    }

    public void FileCancel(String peer) {
        filePath = null;
        send("FILE_CANCEL " + enc(peer));
    }

    public void FileReject(String peer) {
        filePath = null;
        send("FILE_REJECT " + enc(peer));
    }

    public void ServerNetMode(int mode) {
        netMode = mode;
        send("NETMODE " + mode);
    }

    /** Closes the server link; no Logout event follows. */
    public void Clean() {
        Socket s = socket;
        socket = null;
        writer = null;
        capId = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public SurfaceView WndCreate(int x, int y, int width, int height) {
        if (window == null && context != null) {
            window = new SurfaceView(context);
            window.setBackgroundColor(Color.BLACK);
        }
        return window;
    }

    public void WndDestroy() {
        window = null;
    }

    public pgLibJNINode GetNode() {
        return node;
    }

    /** Used by the node: a request to one of its objects. */
    public boolean nodeRequest(String name, String objectClass, int method, String value) {
        return send("NODE " + enc(name) + " " + enc(objectClass) + " " + method + " " + enc(value));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
