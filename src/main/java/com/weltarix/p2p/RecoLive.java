/*
 * Wraps one of two live-stream engines behind RecoLiveInterface and forwards most calls to
 * whichever engine is current. init stores the context, binds a handler to the main looper and,
 * when a network is up, resolves fixed server host names in the background into the shared
 * hostAddresses map before posting onLogin. start resets the auth state, records the url and runs
 * EngineTypeDetector, whose EngineFactory callback creates or swaps the engine, copies the
 * facade's flags into it, initializes it with a cached IP address, attaches its view and starts
 * it. LoginedListner wraps the client's listener so that, when auth is required, connection is
 * reported only after the peer's auth reply is accepted.
 */
package com.weltarix.p2p;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltarix.p2p.impl.EngineTypeDetector;
import com.weltarix.p2p.impl.EngineTypeDetector.EngineType;
import com.weltarix.p2p.impl.EngineTypeDetector.EngineTypeListener;
import com.weltarix.p2p.impl.LiveHrImpl;
import com.weltarix.p2p.impl.LivePgImpl;
import com.weltarix.p2p.impl.RecoAuthState;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecoLive implements RecoLiveInterface {
    private Handler handler;
    /**
     * Set by NSResolveTask once every queued host resolves and cleared by init without network or
     * by clean; copied into a newly created engine and reported by isLogined while no engine
     * exists.
     */
    boolean loggedIn = false;
    /**
     * Set by init and cleared by clean; copied into a newly created engine and reported by
     * isInitSuccess while no engine exists.
     */
    boolean initSuccess = false;
    /**
     * Gate checked by the file, message and video calls; the constructor marks auth as not
     * required, and each start call sets it again.
     */
    RecoAuthState loginState = new RecoAuthState();
    Context context;
    String url;
    String account;
    RecoLiveInterface engine;
    FrameLayout wndContainer;
    int wndWidth;
    int wndHeight;
    RecoLiveEvent liveEvent;
    /**
     * Static, so every instance shares the resolved addresses: host name to its IP strings;
     * synchronized because the background task writes it while resolveUrl reads it.
     */
    static Map<String, List<String>> hostAddresses = Collections.synchronizedMap(new HashMap<String, List<String>>());

    public RecoLive() {
        this.loginState.setAuthRequired(false);
    }

    private String resolveUrl(String url) {
        try {
            String host = "";
            String protocol = "";
            String port = "";
            String path = "";
            if (!url.startsWith("http://") && !url.startsWith("ws://") && !url.startsWith("https://") && !url.startsWith("wss://")) {
                // Only the first two colon-separated parts are used; anything after a second colon
                // is ignored.
                String[] parts = url.split(":");
                host = parts[0];
                if (parts.length > 1) {
                    port = parts[1];
                }
            } else {
                URI uri = new URI(url);
                protocol = uri.getScheme();
                host = uri.getHost();
                port = uri.getPort() != -1 ? String.valueOf(uri.getPort()) : "";
                path = uri.getPath();
            }

            // Replace the host name with one of its pre-resolved addresses, picked at random.
            List<String> addrs;
            if (hostAddresses.containsKey(host)) {
                addrs = hostAddresses.get(host);
                if (addrs.size() > 0) {
                    host = addrs.get((new Random()).nextInt(addrs.size()));
                    // An IPv6 literal holds colons, so it is bracketed to keep the appended port
                    // separable, e.g. "::1" becomes "[::1]".
                    if (host.contains(":")) {
                        host = "[" + host + "]";
                    }
                }
            }

            StringBuilder finalUrl = new StringBuilder();
            if (!"".equals(protocol)) {
                finalUrl.append(protocol).append("://");
            }

            finalUrl.append(host);
            if (!"".equals(port)) {
                finalUrl.append(":").append(port);
            }

            finalUrl.append(path);
            return finalUrl.toString();
        } catch (URISyntaxException e) {
            // An unparseable scheme-prefixed URL is passed on unchanged rather than failing.
            return url;
        }
    }

    /**
     * Only the two known engine classes carry this flag; any other implementation is left
     * untouched, as in setEngineLogin.
     */
    private void setEngineInitialized(RecoLiveInterface engine, boolean initialized) {
        if (engine instanceof LiveHrImpl) {
            ((LiveHrImpl)engine).setInitialized(initialized);
        } else if (engine instanceof LivePgImpl) {
            ((LivePgImpl)engine).setInitialized(initialized);
        }

    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    final RecoLiveInterface getEngine() {
        return this.engine;
    }

    /**
     * Runnables posted from NSResolveTask's background thread therefore run on the UI thread.
     */
    private void initHandler(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    final void setEngineLogin(RecoLiveInterface engine, boolean loggedIn) {
        if (engine instanceof LiveHrImpl) {
            ((LiveHrImpl)engine).setLogined(loggedIn);
        } else if (engine instanceof LivePgImpl) {
            ((LivePgImpl)engine).setLogined(loggedIn);
        }

    }

    private void resolveNameServers() {
        (new NSResolveTask()).execute();
    }

    /**
     * Removes the engine's view from the container before the engine destroys its window, stops it
     * only while connected, then cleans and drops it so the next detection builds a fresh engine;
     * the container itself is kept for that new engine's view.
     */
    final void resetEngine() {
        if (this.wndContainer != null) {
            this.wndContainer.removeAllViews();
            if (this.engine != null) {
                this.getEngine().destroyWnd();
            }
        }

        if (this.engine != null) {
            if (this.getEngine().isConnected()) {
                this.getEngine().stop();
            }

            this.getEngine().clean();
            this.engine = null;
        }

    }

    /**
     * Until init has created the handler, the runnable runs at once on the caller's thread and the
     * delay is ignored.
     */
    public void postDelayed(Runnable r, long delayMillis) {
        if (this.handler != null) {
            this.handler.postDelayed(r, delayMillis);
        } else {
            r.run();
        }

    }

    /**
     * Returns 1 while loginState disallows transfers, -1 with no engine, otherwise the engine's
     * own result; requestGetFile follows the same codes.
     */
    @Override
    public int acceptFile(String saveFilePath) {
        if (!this.loginState.isAllowed()) {
            return 1;
        } else {
            return this.engine != null ? this.getEngine().acceptFile(saveFilePath) : -1;
        }
    }

    @Override
    public void cancelFile() {
        if (this.loginState.isAllowed() && this.engine != null) {
            this.getEngine().cancelFile();
        }

    }

    /**
     * The auth state is always reset, but the flags are cleared only when an engine exists; unlike
     * resetEngine, the engine is not stopped and the window is left alone.
     */
    @Override
    public void clean() {
        this.loginState.reset();
        if (this.engine != null) {
            this.getEngine().clean();
            this.loggedIn = false;
            this.initSuccess = false;
            this.engine = null;
        }

    }

    @Override
    public View createWnd() {
        return this.createWnd(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Replaces any earlier container and remembers the size so an engine created later by
     * EngineFactory gets a view of the same size; a present engine's view fills the container.
     */
    @Override
    public synchronized View createWnd(int width, int height) {
        this.wndContainer = new FrameLayout(this.context);
        this.wndContainer.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        this.wndWidth = width;
        this.wndHeight = height;
        if (this.engine != null) {
            View v = this.getEngine().createWnd(width, height);
            this.wndContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return this.wndContainer;
    }

    /**
     * Clears and drops the container before telling the engine to destroy its window; with no
     * container the engine is not told.
     */
    @Override
    public synchronized void destroyWnd() {
        if (this.wndContainer != null) {
            if (this.wndContainer.getChildCount() != 0) {
                this.wndContainer.removeAllViews();
            }

            this.wndContainer = null;
            if (this.engine != null) {
                this.getEngine().destroyWnd();
            }
        }

    }

    @Override
    public synchronized boolean init(Context context) {
        return this.init(context, null);
    }

    /**
     * Any current engine is dropped first. initSuccess is set whatever the outcome; the result is
     * true only with a network, and without one no resolution starts and loggedIn is cleared.
     */
    @Override
    public synchronized boolean init(Context context, String account) {
        this.resetEngine();
        this.context = context;
        this.account = account;
        this.initSuccess = true;
        this.initHandler(context);
        boolean hasNetwork = this.isNetworkAvailable(context);
        if (hasNetwork) {
            this.resolveNameServers();
        } else {
            this.loggedIn = false;
        }

        return context != null && hasNetwork;
    }

    @Override
    public boolean isConnected() {
        // Requires the auth gate as well, so with auth pending a connected engine still reports
        // false here.
        return this.engine != null && this.getEngine().isConnected() && this.loginState.isAllowed();
    }

    @Override
    public boolean isInitSuccess() {
        // Before an engine exists the facade's own flag answers; afterwards only the engine's.
        return this.engine != null ? this.getEngine().isInitSuccess() : this.initSuccess;
    }

    @Override
    public boolean isLogined() {
        return this.engine != null ? this.getEngine().isLogined() : this.loggedIn;
    }

    @Override
    public void rejectFile() {
        if (this.loginState.isAllowed() && this.engine != null) {
            this.getEngine().rejectFile();
        }

    }

    @Override
    public int requestGetFile(String remoteFilePath, String fileName) {
        if (!this.loginState.isAllowed()) {
            return 1;
        } else {
            return this.engine != null ? this.getEngine().requestGetFile(remoteFilePath, fileName) : -1;
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        return this.loginState.isAllowed() && this.engine != null && this.getEngine().sendMessage(msg);
    }

    @Override
    public void serverNetMode(int mode) {
        if (this.engine != null) {
            this.getEngine().serverNetMode(mode);
        }

    }

    /**
     * The listener is kept so an engine created later receives a wrapped copy; a present engine
     * gets a fresh LoginedListner immediately.
     */
    @Override
    public synchronized void setLiveEventListener(RecoLiveEvent event) {
        this.liveEvent = event;
        if (this.engine != null) {
            this.engine.setLiveEventListener(new LoginedListner(this.liveEvent));
        } else {
            this.liveEvent = event;
        }

    }

    @Override
    public boolean snapShot(String fileName) {
        if (this.wndContainer != null && this.wndContainer.getChildCount() != 0) {
            View child = this.wndContainer.getChildAt(0);
        }

        return this.engine != null && this.getEngine().snapShot(fileName);
    }

    @Override
    @Deprecated
    public synchronized boolean start(String url) {
        // The deprecated path turns auth off, so engine events pass straight to the client.
        this.loginState.setAuthRequired(false);
        this.loginState.reset();
        this.url = url;
        (new EngineTypeDetector(url, new EngineFactory())).detectEngineType();
        return true;
    }

    @Override
    public synchronized boolean start(String url, String account) {
        // Requires auth and stores url and account for the auth message; true is returned at once,
        // and the engine appears only when EngineFactory receives the detected type.
        this.loginState.setAuthRequired(true);
        this.loginState.reset();
        this.loginState.setCredentials(url, account);
        this.url = url;
        (new EngineTypeDetector(url, new EngineFactory())).detectEngineType();
        return true;
    }

    @Override
    public boolean startVideo() {
        return this.engine != null && this.loginState.isAllowed() && this.getEngine().startVideo();
    }

    @Override
    public void stop() {
        if (this.engine != null) {
            this.getEngine().stop();
        }

    }

    @Override
    public void stopVideo() {
        if (this.engine != null) {
            this.getEngine().stopVideo();
        }

    }

    class EngineFactory implements EngineTypeListener {

        @Override
        public void onEngineTypeDetected(String url, EngineType engineType, String address) {
            synchronized(RecoLive.this) {
                if (RecoLive.this.url == null || !RecoLive.this.url.equals(url)) {
                    return;
                }

                if (RecoLive.this.engine != null && (RecoLive.this.engine instanceof LivePgImpl && engineType == EngineType.hr || RecoLive.this.engine instanceof LiveHrImpl && engineType == EngineType.pg)) {
                    RecoLive.this.resetEngine();
                }

                if (RecoLive.this.engine == null) {
                    switch(engineType) {
                        case hr:
                            RecoLive.this.engine = new LiveHrImpl();
                            break;
                        case pg:
                            RecoLive.this.engine = new LivePgImpl();
                            break;
                        default:
                            // Any type other than the two handled ones throws instead of leaving
                            // engine null.
                            throw new NullPointerException("type:" + engineType);
                    }

                    if (RecoLive.this.liveEvent != null) {
                        RecoLive.this.getEngine().setLiveEventListener(new LoginedListner(RecoLive.this.liveEvent));
                    }

                    if (RecoLive.this.context != null) {
                        if (RecoLive.this.initSuccess) {
                            RecoLive.this.setEngineInitialized(RecoLive.this.getEngine(), true);
                        }

                        if (RecoLive.this.loggedIn) {
                            RecoLive.this.setEngineLogin(RecoLive.this.getEngine(), true);
                        }

                        if (RecoLive.this.account != null) {
                            RecoLive.this.getEngine().init(RecoLive.this.context, RecoLive.this.resolveUrl(address));
                        } else {
                            RecoLive.this.getEngine().init(RecoLive.this.context, RecoLive.this.resolveUrl(address));
                        }
                    }

                    if (RecoLive.this.wndContainer != null) {
                        View v = RecoLive.this.getEngine().createWnd(RecoLive.this.wndWidth, RecoLive.this.wndHeight);
                        RecoLive.this.wndContainer.addView(v);
                    }
                }
            }

            // Runs after the lock is released, so start is called without holding the facade's
            // monitor.
            RecoLive.this.getEngine().start(RecoLive.this.url);
        }
    }

    /**
     * Sits between the engine and the client's listener to hold back connection events until
     * authentication succeeds and to reset loginState when the link drops.
     */
    class LoginedListner implements RecoLiveEvent {
        private final RecoLiveEvent delegate;

        public LoginedListner(RecoLiveEvent delegate) {
            this.delegate = delegate;
        }

        /**
         * Returns true at once when already allowed. Otherwise the message is treated as the auth
         * reply: if parsed and a delegate exists, success delivers the withheld onConnect and
         * returns true, while rejection reports onAuth(false, reason) and returns false; anything
         * unparsed returns false and is dropped.
         */
        private boolean verifyAuthInfo(String msg) {
            if (RecoLive.this.loginState.isAllowed()) {
                return true;
            } else if (RecoLive.this.loginState.parseAuthResponse(msg) && this.delegate != null) {
                if (RecoLive.this.loginState.isAuthenticated()) {
                    this.delegate.onConnect();
                } else {
                    this.delegate.onAuth(false, RecoLive.this.loginState.getMessage());
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onAuth(boolean success, String msg) {
            this.delegate.onAuth(success, msg);
        }

        @Override
        public void onConnect() {
            // With auth required the client's onConnect is withheld; the auth URL is sent instead
            // and onConnect arrives from verifyAuthInfo once the reply authenticates.
            if (RecoLive.this.loginState.isAuthRequired()) {
                RecoLive.this.getEngine().sendMessage(RecoLive.this.loginState.buildAuthUrl());
            } else if (this.delegate != null) {
                this.delegate.onConnect();
            }

        }

        @Override
        public void onDisconnected() {
            // The auth state is reset before the client hears of the disconnect, as in onOffLine.
            RecoLive.this.loginState.reset();
            if (this.delegate != null) {
                this.delegate.onDisconnected();
            }

        }

        @Override
        public void onFileAbort() {
            this.delegate.onFileAbort();
        }

        @Override
        public void onFileAccept() {
            this.delegate.onFileAccept();
        }

        @Override
        public void onFileFinish() {
            this.delegate.onFileFinish();
        }

        @Override
        public void onFileProgress(String path, int index, int progress) {
            this.delegate.onFileProgress(path, index, progress);
        }

        @Override
        public void onFilePutRequest(String num) {
            this.delegate.onFilePutRequest(num);
        }

        @Override
        public void onFileReject() {
            this.delegate.onFileReject();
        }

        @Override
        public void onLogin() {
            // Forwarded only while the facade's loggedIn is false, so an engine login does not
            // repeat the onLogin posted by NSResolveTask.
            if (!RecoLive.this.loggedIn) {
                this.delegate.onLogin();
            }

        }

        @Override
        public void onLogout() {
            this.delegate.onLogout();
        }

        @Override
        public void onNotify(String msg) {
            // Until authenticated, every notification is consumed as a possible auth reply and
            // reaches the client only once the gate allows.
            if (this.verifyAuthInfo(msg) && this.delegate != null) {
                this.delegate.onNotify(msg);
            }

        }

        @Override
        public void onOffLine() {
            RecoLive.this.loginState.reset();
            if (this.delegate != null) {
                this.delegate.onOffLine();
            }

        }

        @Override
        public void onSnapShot(String num) {
            this.delegate.onSnapShot(num);
        }
    }

    /**
     * This async task will resolve the host name to ip address.
     */
    class NSResolveTask extends AsyncTask<String, String, String> {

        /**
         * Queues the two fixed server hosts not yet in hostAddresses, stores all addresses of
         * each, and only when every queued host resolved sets loggedIn and posts onLogin 150 ms
         * later. With both hosts already cached the list is empty, so login still fires. An
         * UnknownHostException ends the loop without onLogin, keeping entries stored before it.
         */
        @Override
        protected String doInBackground(String... params) {
            boolean allResolved = true;

            try {
                // ================ Here we process the first name server. ===============
                List<String> hosts = new ArrayList<>();
                // The URI form is parsed only to extract the host; its port is not used.
                String cloudUrl = "ws://p2.live-server.example:8099";
                URI uri = new URI(cloudUrl);
                String host = uri.getHost();
                if (!RecoLive.hostAddresses.containsKey(host)) {
                    hosts.add(host);
                }

                // ================ Here we process more name servers. ===================
                cloudUrl = "p1.live-server.example:7781";
                // The bare host:port form is split on ':' and only the host kept.
                String[] parts = cloudUrl.split(":");
                host = parts[0];
                if (!RecoLive.hostAddresses.containsKey(host)) {
                    hosts.add(host);
                }

                // ================= Then we resolve the ip. ====================
                for(int i = 0; i < hosts.size(); ++i) {
                    String hostName = hosts.get(i);
                    InetAddress[] addresses = InetAddress.getAllByName(hostName);
                    if (addresses != null && addresses.length != 0) {
                        List<String> ips = new ArrayList<>();

                        for (InetAddress addr : addresses) {
                            ips.add(addr.getHostAddress());
                        }

                        RecoLive.hostAddresses.put(hostName, ips);
                    } else {
                        allResolved = false;
                    }
                }

                // ============== Lastly we notify the onLogin event. ==================
                if (allResolved) {
                    RecoLive.this.loggedIn = true;
                    // The listener is captured now and receives onLogin directly, not through
                    // LoginedListner.
                    final RecoLiveEvent event = RecoLive.this.liveEvent;
                    RecoLive.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (event != null) {
                                event.onLogin();
                            }

                        }
                    }, 150L);
                }
            } catch (UnknownHostException | URISyntaxException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 关于音视频的连接，状态事件监听。
     * <br/>实现该接口的类需要自行实现所有的接口方法。
     */
    public interface RecoLiveEvent {
        /**
         * 身份认证结果。
         *
         * @param succeed 认证是否通过
         * @param message 认证失败的原因
         */
        void onAuth(boolean succeed, String message);

        /**
         * 连接成功
         */
        void onConnect();

        /**
         * 断开连接时触发。
         */
        void onDisconnected();

        /**
         * 文件传输中止
         */
        void onFileAbort();

        /**
         * 文件开始传输
         */
        void onFileAccept();

        /**
         * 文件传输完成
         */
        void onFileFinish();

        /**
         * 文件传输中
         *
         * @param path 文件路径
         * @param size 文件大小
         * @param recv 已传输的大小
         */
        void onFileProgress(String path, int size, int recv);

        /**
         * 收到对端要求文件传输的请求
         *
         * @param path 文件路径
         */
        void onFilePutRequest(String path);

        /**
         * 文件传输被拒绝
         */
        void onFileReject();

        /**
         * Raised by NSResolveTask after the server names resolve, and forwarded from the engine
         * only while the facade's loggedIn flag is false.
         */
        void onLogin();

        /**
         * Forwarded from the engine unchanged, without touching loginState.
         */
        void onLogout();

        /**
         * 当远程主机发送来一个消息(文字)。
         *
         * @param message 消息内容
         */
        void onNotify(String message);

        /**
         * 离线时触发。
         */
        void onOffLine();

        /**
         * 截图完成。
         *
         * @param filename 截图完成后的文件路径。
         */
        void onSnapShot(String filename);
    }
}
