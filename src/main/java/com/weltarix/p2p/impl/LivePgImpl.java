/*
 * Adapts the pgLibLive library to RecoLiveInterface. init loads the native plugin once, registers
 * eventListener and clears any prior session. It then initializes the library with the given
 * server address and sets the video level and the automatic net mode. After that, start connects
 * with a connect string, stopping the previous connection when the string changes. Library events
 * arrive as an action name plus a data string. eventListener translates them into flag updates and
 * RecoLiveEvent calls, parsing file events from key=value&key=value data. peerId is set by the
 * latest FilePutRequest event; accept, reject, cancel and get-file requests all target that peer.
 */
package com.weltarix.p2p.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.peergine.android.live.pgLibLive;
import com.peergine.android.live.pgLibLive.OnEventListener;
import com.peergine.plugin.lib.pgLibJNINode;
import com.weltarix.p2p.RecoLive.RecoLiveEvent;
import com.weltarix.p2p.RecoLiveInterface;
import com.weltarix.p2p.utils.ElapsedLogger;

/**
 * PG Live 库
 */
public class LivePgImpl implements RecoLiveInterface {

    private pgLibLive liveLib;

    private Context context;
    /**
     * Once true, ensurePluginLoaded skips native initialization for the lifetime of this object.
     */
    private boolean pluginReady = false;
    private boolean initialized = false;
    boolean logined = false;
    boolean connected = false;

    RecoLiveEvent liveEventListener;

    /**
     * Compared by updateUrl. Starting with an empty value means the first start with any non-empty
     * string counts as a change and calls stop; stop does not call liveLib.Stop while started is
     * false.
     */
    private String currentUrl = "";
    /**
     * Set true by a successful Start. It decides whether stop calls liveLib.Stop and whether start
     * restarts the connect timer.
     */
    private boolean started = false;

    ElapsedLogger logger = new ElapsedLogger();

    /**
     * Empty until the first FilePutRequest event. The file methods pass it as the peer.
     */
    String peerId = "";

    /**
     * Compares act exactly, and an unmatched action is only logged. The null checks on
     * liveEventListener let events arrive before setLiveEventListener.
     */
    private OnEventListener eventListener = new pgLibLive.OnEventListener() {

        @Override
        public void event(String act, String data, String sPeer) {
            Log.d("RecoLive", "OnEvent: Act=" + act + ", Data=" + data + ", sPeer=" + sPeer);
            if (act.equals("VideoStatus")) {
                // ignored
            } else if (act.equals("Notify")) {
                // Notify information
                if (liveEventListener != null) {
                    liveEventListener.onNotify(data);
                }
            } else if (act.equals("RenderJoin") || act.equals("RenderLeave")) {
                // ignored
            } else if (act.equals("Message")) {
                // Receiving information

                if (liveEventListener != null) {
                    liveEventListener.onNotify(data);
                }

            } else if (act.equals("Login")) {
                // Login finished, an empty result means success
                logger.logElapsed("RecoLivePGImpl", "Init to Login");
                // An empty data string means success and any text is an error. onLogin fires in
                // both cases, so listeners must check isLogined.
                if (TextUtils.isEmpty(data)) {
                    logined = true;
                } else {
                    logined = false;
                }
                // A new login, successful or not, clears connected until a Connect event arrives.
                connected = false;
                if (liveEventListener != null) {
                    liveEventListener.onLogin();
                }
            } else if (act.equals("Logout")) {
                // Logout
                logined = false;
                connected = false;
                if (liveEventListener != null) {
                    liveEventListener.onLogout();
                }
            } else if (act.equals("Connect")) {
                // Connection success
                logger.logElapsed("RecoLivePGImpl", "Start to Connect");
                connected = true;

                if (liveEventListener != null) {
                    liveEventListener.onConnect();
                }

            } else if (act.equals("Disconnect")) {
                // Disconnect
                connected = false;
                if (liveEventListener != null) {
                    liveEventListener.onDisconnected();
                }
            } else if (act.equals("Offline")) {
                // Offline
                connected = false;
                if (liveEventListener != null) {
                    liveEventListener.onOffLine();
                }
            } else if (act.equals("LanScanResult")) {
                // ignored
            } else if (act.equals("ForwardAllocReply")) {
                Log.d("pgLiveRender", "ForwardAllocReply: " + data);
            } else if (act.equals("ForwardFreeReply")) {
                Log.d("pgLiveRender", "ForwardFreeReply: " + data);
            } else if (act.equals("FilePutRequest")) {
                // Receiving file transfer request
                peerId = sPeer;
                notifyFilePutRequest(data);
            } else if (act.equals("FileAccept")) {
                notifyFileAccept();
            } else if (act.equals("FileReject")) {
                notifyFileReject();
            } else if (act.equals("FileAbort")) {
                notifyFileAbort();
            } else if (act.equals("FileFinish")) {
                notifyFileFinish();
            } else if (act.equals("FileProgress")) {
                // file transfer progress information
                notifyFileProgress(data);
            } else if (act.equals("VideoCamera")) {
                notifySnapShot(data);
            }
        }
    };

    /**
     * RecoLive默认构造函数
     */
    public LivePgImpl() {
        liveLib = new pgLibLive();
    }

    /**
     * Adds a temporary video object named _vTemp to the library's node, sends it one request
     * carrying the level, then deletes it. The method returns quietly when there is no node or the
     * object cannot be added. With level 2 the value sent is (Item){10}(Value){2}.
     */
    private void setVideoLevel(int level) {
        // 获得当前的节点
        pgLibJNINode cNode = liveLib.GetNode();
        if (cNode == null) {
            return;
        }

        String VideoNode = "_vTemp";
        String strClass = "PG_CLASS_Video";
        if (!cNode.ObjectAdd(VideoNode, strClass, "", 0)) {
            return;
        }

        String strVideoValue = "(Item){10}(Value){" + level + "}";
        cNode.ObjectRequest(VideoNode, 2, strVideoValue, "");

        cNode.ObjectDelete(VideoNode);
    }

    /**
     * Initialize needs context, so init assigns this.context before calling here. On success,
     * Clean runs once right after Initialize. A failure leaves pluginReady false so the next init
     * retries, and init ignores the return value.
     */
    private boolean ensurePluginLoaded() {
        if (pluginReady) {
            return pluginReady;
        }
        if (!pgLibJNINode.Initialize(context)) {
            pluginReady = false;
            return false;
        }
        pgLibJNINode.Clean();
        pluginReady = true;
        return true;
    }

    /**
     * 判断连接地址，地址改变时先停止当前连接
     */
    private boolean updateUrl(String url) {
        // Returns true when the string is unchanged, and callers ignore the result. The stop call
        // resets started, so start then restarts the connect timer.
        boolean same = true;
        if (!url.equals(currentUrl)) {
            same = false;
            this.currentUrl = url;
            stop();
        }
        return same;
    }

    final void notifyFileAccept() {
        if (null != liveEventListener) {
            liveEventListener.onFileAccept();
        }
    }

    private void notifyFilePutRequest(String params) {
        String path = this.extractParam(params, "peerpath");

        if (null != liveEventListener) {
            liveEventListener.onFilePutRequest(path);
        }
    }

    final void notifyFileReject() {
        if (null != liveEventListener) {
            liveEventListener.onFileReject();
        }
    }

    /**
     * When total or position is missing, extractParam returns "". Integer.parseInt then throws
     * NumberFormatException out of the event callback, and the listener is not called.
     */
    final void notifyFileProgress(String value) {
        String fileUrl = this.extractParam(value, "path");
        String totalParam = this.extractParam(value, "total");
        String positionParam = this.extractParam(value, "position");
        int total = Integer.parseInt(totalParam);
        int position = Integer.parseInt(positionParam);

        if (null != liveEventListener) {
            liveEventListener.onFileProgress(fileUrl, total, position);
        }
    }

    final void notifyFileAbort() {
        if (null != liveEventListener) {
            liveEventListener.onFileAbort();
        }
    }

    final void notifySnapShot(String fileUrl) {
        if (null != liveEventListener) {
            liveEventListener.onSnapShot(fileUrl);
        }
    }

    final void notifyFileFinish() {
        if (null != liveEventListener) {
            liveEventListener.onFileFinish();
        }
    }

    /**
     * Splits on & and then on =, returning the value of the first pair whose key matches exactly,
     * or "" when none does. Example: "path=a.jpg&total=100&position=40" with key total gives
     * "100". A value containing = is cut at its first =. A matching key with no value, such as
     * "total" or "total=", leaves pair[1] out of range and throws ArrayIndexOutOfBoundsException.
     */
    public String extractParam(String data, String key) {
        String[] params = data.split("&");
        String value = "";
        for (int i = 0; i < params.length; ++i) {
            String[] pair = params[i].split("=");
            if (pair[0].equals(key)) {
                value = pair[1];
                break;
            }
        }
        return value;
    }

    /**
     * 接收文件
     * 
     * @param savePath
     *            保存文件的路径
     */
    @Override
    public int acceptFile(String savePath) {
        // Targets peerId from the latest FilePutRequest, which is empty before any such event.
        return liveLib.FileAccept(this.peerId, savePath);
    }

    public void setInitialized(boolean success) {
        initialized = success;
    }

    public void setLogined(boolean success) {
        logined = success;
    }

    /**
     * 取消文件传输
     */
    @Override
    public void cancelFile() {
        liveLib.FileCancel(this.peerId);
    }

    /**
     * 清除资源
     */
    @Override
    public void clean() {
        // Stops video and then the connection before liveLib.Clean; stop only calls Stop while
        // started is true. init calls this before Initialize to drop an earlier session, and again
        // when Initialize fails.
        this.stopVideo();

        this.stop();

        liveLib.Clean();
        connected = false;
        logined = false;
        initialized = false;
    }

    /**
     * 创建窗口
     */
    @Override
    public View createWnd() {
        return this.createWnd(-1, -1);
    }

    private SurfaceView surfaceView;

    /**
     * 创建窗口
     * 
     * @param width
     *            宽
     * @param height
     *            高
     */
    @Override
    public View createWnd(int width, int height) {
        // The first size wins: later calls return the cached view whatever width and height they
        // pass, until destroyWnd clears it.
        if (null == surfaceView) {
            // New window
            surfaceView = liveLib.WndCreate(0, 0, width, height);
        }
        return surfaceView;
    }

    /**
     * 销毁窗口
     */
    @Override
    public void destroyWnd() {
        if (null == surfaceView) {
            return;
        }
        liveLib.WndDestroy();
        surfaceView = null;
    }

    /**
     * 使用默认地址初始化
     * 
     * @param context
     *            上下文
     * @return 返回初始化是否成功
     */
    @Override
    public boolean init(Context context) {
        return this.init(context, "p1.liveservice.example:7781");
    }

    /**
     * 使用指定的地址初始化
     * 
     * @param context
     *            上下文
     * @param address
     *            地址
     * @return 返回初始化是否成功
     */
    @Override
    public boolean init(Context context, String address) {
        this.context = context;
        // Load pgPlugin plugin library
        ensurePluginLoaded();

        liveLib.SetEventListener(eventListener);

        // Clears any previous session, which also resets the state flags before initializing
        // again.
        this.clean();

        logger.start("Init to Login", "");
        // On failure the session is cleaned again and false is returned, without setting the video
        // level or the net mode.
        boolean startSuccess = liveLib.Initialize(0, "YOUR_USER", "XXXX", address, "", 3, "(MaxStream){0}", context);
        if (!startSuccess) {
            initialized = false;
            this.clean();
            return false;
        }

        this.setVideoLevel(2);
        this.serverNetMode(SERVER_NET_AUTO);
        initialized = true;
        return true;
    }

    /**
     * 发送消息
     * 
     * @param str
     *            消息
     * @return 是否发送成功
     */
    @Override
    public boolean sendMessage(String str) {
        return liveLib.MessageSend(str, "LIVE");
    }

    /**
     * 返回是否已经初始化
     */
    @Override
    public boolean isInitSuccess() {
        return initialized;
    }

    /**
     * 返回是否已经登录
     */
    @Override
    public boolean isLogined() {
        return logined;
    }

    /**
     * 返回是否已经连接
     */
    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * 拒绝文件
     */
    @Override
    public void rejectFile() {
        liveLib.FileReject(this.peerId);
    }

    /**
     * 请求获取文件
     * 
     * @param sFile
     *            请求获取文件路径或者名称
     * @param rFile
     *            保存的文件路径或者文件名称
     * @return 0表示正常
     */
    @Override
    public int requestGetFile(String sFile, String rFile) {
        // The library call takes the local save path before the remote name, so rFile and sFile
        // appear in the opposite order to this method's parameters.
        int ret = liveLib.FileGetRequest(this.peerId, rFile, sFile);
        if (ret != 0) {
            Log.e("RecoLive", "File request failed code:" + ret);
        }
        return ret;
    }

    /**
     * 发送快照
     * 
     * @param savePath
     *            快照保存的位置
     * @return 是否成功发送快照
     */
    @Override
    public boolean snapShot(String savePath) {
        return liveLib.VideoCamera(savePath);
    }

    /**
     * 使用指定连接串进行连接
     * 
     * @param connectString
     *            连接串
     * @return 是否成功
     * @deprecated
     */
    @Deprecated
    @Override
    public boolean start(String connectString) {

        // A different connect string stops the old connection first. The same string calls Start
        // again on the current one. The connect timer is restarted only when not already started.
        this.updateUrl(connectString);
        if (false == started) {
            logger.start("Start to Connect", connectString);
        }
        boolean ok = liveLib.Start(connectString);
        if (!ok) {
            started = false;
            connected = false;
        } else {
            started = true;
        }
        Log.d("RecoLive", "LiveStart: start:" + ok);

        return ok;
    }

    @Override
    public boolean start(String connectString, String serverAddress) {
        // serverAddress is ignored; this behaves the same as the one-argument start.
        this.updateUrl(connectString);
        if (false == started) {
            logger.start("Start to Connect", connectString);
        }
        boolean ok = liveLib.Start(connectString);
        if (!ok) {
            started = false;
            connected = false;
        } else {
            started = true;
        }
        Log.d("RecoLive", "LiveStart: start:" + ok);

        return ok;
    }

    /**
     * 开启视频
     * 
     * @return 是否成功开启
     */
    @Override
    public boolean startVideo() {
        return liveLib.VideoStart();
    }

    @Override
    public void stop() {
        Log.e("", "stop");
        // Calls liveLib.Stop only after a successful Start. It always leaves started and connected
        // false.
        if (connected) {
            connected = false;
        }
        if (started) {
            liveLib.Stop();
        }
        started = false;
    }

    @Override
    public void stopVideo() {
        liveLib.VideoStop();
    }

    @Override
    public void serverNetMode(int netMode) {
        if (null != liveLib) {
            liveLib.ServerNetMode(netMode);
        }
    }

    @Override
    public void setLiveEventListener(RecoLiveEvent listener) {
        this.liveEventListener = listener;
    }
}
