/*
 * Singleton engine tying together the signaling channel, one PeerConnectionClient to the chosen
 * peer, remote video rendering and file receiving, reporting to an EngineListener. Public calls
 * made off the executor thread post a task and return early, so state mostly changes on that
 * thread and off-thread return values only mean "queued". Signaling that arrives before ICE
 * servers or a peer client exists is held in pendingQueue and replayed by onIceServers and
 * onJoined. A remote track is attached to the current renderer or kept in pendingTrack until
 * createRenderView makes one.
 */
package com.evtetec.hrp2p;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.evtetec.hrp2p.signal.JsonSignalChannel;
import com.evtetec.hrp2p.signal.PeerInfo;
import com.evtetec.hrp2p.signal.SignalDelegate;
import com.evtetec.hrp2p.signal.SignalEventListener;
import com.evtetec.hrp2p.signal.SignalMessage;
import com.evtetec.hrp2p.signal.SignalMessageQueue;
import com.weltarix.p2p.utils.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

/**
 * this is the core engine which manages the video and its behaviours
 */
public class RtcEngine implements PeerConnectionClient.PCClientListener, SignalEventListener {

    /**
     * Guards remoteTrack, pendingTrack, videoRenderer, surfaceRenderer and eglBase, which
     * createRenderView and release touch from the caller's thread.
     */
    private static final Object lock = new Object();
    private final String signalingUrl;
    private final Context context;
    /**
     * Null until onIceServers; while null, peer lists and joins are queued instead of connecting.
     */
    private PeerConnection.RTCConfiguration rtcConfig;
    private VideoRenderer videoRenderer;
    JsonSignalChannel signaling;
    TaskExecutor executor;
    private VideoTrack pendingTrack;
    private SignalMessageQueue pendingQueue;
    /**
     * Set by onMessage and not cleared here; each peer client created in onJoined is told about
     * it.
     */
    private boolean remoteReady;
    /**
     * Last enable/disable choice, applied to each peer client created in onJoined.
     */
    private boolean mediaEnabled;
    private VideoTrack remoteTrack;
    private SurfaceViewRenderer surfaceRenderer;
    EglBase eglBase;
    private String localPeerId;
    /**
     * Read with joinedGroup by RejoinTask to decide whether a scheduled rejoin still applies.
     */
    JoinState groupState;
    String joinedGroup;
    private EngineListener defaultListener;
    /**
     * Never null, because setListener falls back to defaultListener, so callbacks are called
     * without null checks.
     */
    EngineListener listener;
    /**
     * 网络连接相关
     */
    PeerConnectionClient peerClient;
    private PeerConnectionFactory peerFactory;
    private FileReceiver fileTransfer;
    private static RtcEngine instance;

    /**
     * Only the first call creates the engine; the context and signalingUrl of later calls are
     * ignored.
     */
    public static synchronized RtcEngine getInstance(Context context, String signalingUrl) {
        if (instance == null) {
            instance = new RtcEngine(context, signalingUrl);
        }
        return instance;
    }

    /**
     * The executor is started before JsonSignalChannel receives it, and the local id made here is
     * reused for every signaling session of this engine.
     */
    private RtcEngine(Context context, String signalingUrl) {
        this.signalingUrl = signalingUrl;
        this.context = context;
        defaultListener = new NoOpEngineListener(this);
        listener = defaultListener;
        fileTransfer = new FileReceiver(this);
        joinedGroup = null;
        groupState = JoinState.left;
        localPeerId = createLocalId();
        executor = new TaskExecutor();
        executor.start();
        signaling = new JsonSignalChannel(signalingUrl, localPeerId, this, executor);
        pendingQueue = new SignalMessageQueue();
    }


    /**
     * Replaces any attached track, detaching the old one first, and renders onto whatever
     * surfaceRenderer holds when it runs. Off the executor thread it posts a task and returns, so
     * when called from createRenderView or onRemoteTrack the attach happens later, outside their
     * lock.
     */
    void attachRemoteTrack(VideoTrack videoTrack) {
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineTrackTaskA(this, videoTrack));
            return;
        }
        synchronized (lock) {
            if (remoteTrack != null) {
                detachRemoteTrack(remoteTrack);
            }
            remoteTrack = videoTrack;
            videoRenderer = new VideoRenderer(surfaceRenderer);
            remoteTrack.addRenderer(videoRenderer);
        }
    }

    /**
     * Acts only on this exact track: it is dropped from pendingTrack and, if attached, loses its
     * renderer. Any other track is ignored.
     */
    void detachRemoteTrack(VideoTrack videoTrack) {
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineTrackTaskB(this, videoTrack));
            return;
        }
        synchronized (lock) {
            if (pendingTrack == videoTrack) pendingTrack = null;
            if (remoteTrack == videoTrack) {
                remoteTrack.removeRenderer(videoRenderer);
                remoteTrack = null;
                videoRenderer = null;
            }
        }
    }

    private String createLocalId() {
        return IdGenerator.generateId();
    }

    /**
     * The factory is created once; if initializeAndroidGlobals returns false, peerFactory stays
     * null and a later call tries again.
     */
    final void initFactory() {
        if (peerFactory == null) {
            PeerConnectionFactory.initializeFieldTrials(null);
            if (PeerConnectionFactory.initializeAndroidGlobals(this.context, false, true, true)) {
                peerFactory = new PeerConnectionFactory();
            }
        }
    }


    /**
     * With peerClient null, later ICE and SDP signaling goes to pendingQueue until onJoined
     * creates a new client.
     */
    private void closePeerClient() {
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
    }

    /**
     * The receiver is reset but kept, so it can serve a later transfer.
     */
    private void closeFileTransfer() {
        if (fileTransfer != null) {
            try {
                fileTransfer.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the attached track, or else the one waiting for a view.
     */
    void clearRemoteTrack() {
        if (remoteTrack != null) {
            detachRemoteTrack(remoteTrack);
        } else if (pendingTrack != null) {
            // A track that release() left waiting is dropped too.
            detachRemoteTrack(pendingTrack);
        }
    }

    /**
     * 启动引擎
     */
    public boolean start() {
        executor.execute(new EngineResetTask(this));
        return true;
    }

    /**
     * 加入分组
     */
    public boolean joinGroup(String group) {

        // On the executor thread the state becomes joined before join is sent. That also makes any
        // scheduled RejoinTask do nothing, since it requires the rejoining state. Always returns
        // true.
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineNameTask(this, group));
        } else {
            groupState = JoinState.joined;
            joinedGroup = group;
            signaling.join(group);
        }
        return true;
    }

    /**
     * 离开分组
     */
    public void leaveGroup() {
        // Clearing state and group first stops any scheduled RejoinTask; disconnectSignaling then
        // leaves and closes the peer client.
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineStartTask(this));
        } else {
            groupState = JoinState.left;
            joinedGroup = null;
            disconnectSignaling();
        }
    }

    /**
     * 开启媒体数据
     */
    public boolean enableMedia() {
        // The flag outlives the current client, so clients created later in onJoined start
        // streaming too.
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineStatusTask(this));
        } else {
            mediaEnabled = true;
            if (peerClient != null)
                peerClient.startStreaming();
        }
        return true;
    }

    /**
     * 暂停媒体数据
     */
    public void disableMedia() {
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineFlushTask(this));
        } else {
            mediaEnabled = false;
            if (peerClient != null)
                peerClient.stopStreaming();
        }
    }

    /**
     * 终止引擎，释放所有资源
     */
    public void destroy(){
        // On the executor thread the steps run directly in order: media off, group left (which
        // already closes the peer client), file receiver reset, peer client closed if still open,
        // render resources released.
        if (!executor.isCurrentThread()){
            executor.execute(new EngineCloseTask(this));
        }else {
            disableMedia();
            leaveGroup();
            closeFileTransfer();
            closePeerClient();
            release();
        }
    }

    /**
     * @return request OK
     */
    public int acceptFile(String saveUrl) {
        // On the executor thread, returns -1 with no peer client or when validateName rejects the
        // path, else sends ACCEPT and returns 0; off the thread it always returns 0.
        int ret = 0;
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineUrlTask(this, saveUrl));
        } else {
            if (peerClient == null) ret = -1;
            else {
                if (fileTransfer.validateName(saveUrl)) {
                    peerClient.sendMessage(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_ACCEPT, saveUrl));
                } else {
                    ret = -1;
                }
            }
        }
        return ret;
    }

    /**
     * ABORT is sent only when a peer client exists and cancel reports something was cancelled.
     */
    public void abortFile() {
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineResumeTask(this));
        } else {
            if (peerClient != null && fileTransfer.cancel()) {
                peerClient.sendMessage(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_ABORT));
            }
        }
    }

    void disconnectSignaling() {
        signaling.leave();
        closePeerClient();
    }

    /**
     * REJECT is sent only when a peer client exists and the receiver is ready.
     */
    public void rejectFile() {
        if (!executor.isCurrentThread()) {
            executor.execute(new EnginePauseTask(this));
        } else {
            if (peerClient != null && fileTransfer.isReady()) {
                peerClient.sendMessage(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_REJECT));
            }
        }
    }

    /**
     * The local file is opened before the request goes out, so a failed open returns -1 without
     * contacting the peer. The request carries "peerpath=" + remotePath and savePath, but
     * MessageCodec.encodeSystem writes only the first argument.
     */
    public int requestFile(String remotePath, String savePath) {
        int ret = 0;
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineTwoStringTask(this, remotePath, savePath));
        } else {
            if (peerClient == null) {
                ret = -1;
            } else {
                try {
                    if (fileTransfer.openFile(remotePath, savePath)) {
                        peerClient.sendMessage(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_GET_REQUEST, "peerpath=" + remotePath, savePath));
                    } else {
                        ret = -1;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = -1;
                }
            }
        }
        return ret;
    }

    /**
     * 捕获图像，捕获图像是异步接口。
     *
     * @param filePath 文件路径名称，如果使用了相对路径的参数，则表示存放到外部存储
     */
    public boolean captureFrame(String filePath) {
        // Returns false only on the executor thread with no render view; the captured frame is
        // reported later through FrameCaptureAdapter.
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineStringTask(this, filePath));
        } else {
            if (surfaceRenderer == null) return false;
            // Example: "shots/a.jpg" becomes the external storage directory + "/shots/a.jpg".
            if (!filePath.startsWith(File.separator)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator + filePath;
            }
            surfaceRenderer.getFrameCapturer().requestCaptureFrame(filePath, new FrameCaptureAdapter(this));
        }
        return true;
    }

    /**
     * 发送文本消息
     */
    public boolean sendMessage(String msg) {

        // Returns false only on the executor thread with no peer client; off the thread it returns
        // true at once.
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineTextTask(this, msg));
        } else {
            if (peerClient == null) return false;
            peerClient.sendText(msg);
        }

        return true;
    }


    /**
     * 创建渲染视图，初始化RenderView，并且绑定等待中的video渲染器
     *
     * @return view for surface rendering, or null if failed
     */
    public SurfaceView createRenderView(int width, int height) {
        // Everything runs under lock, so onRemoteTrack cannot set pendingTrack between the release
        // and the attach below. If setup throws, the partly built EGL context and view are
        // released and null is returned, with pendingTrack kept for a later call.
        synchronized (lock) {
            // Resources of an earlier view are freed; its attached track waits for the new view.
            release();
            try {
                eglBase = new EglBase();
                surfaceRenderer = new SurfaceViewRenderer(context);
                surfaceRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                surfaceRenderer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                surfaceRenderer.init(eglBase.getContext(), null);
            } catch (Exception e) {
                e.printStackTrace();
                release();
                return null;
            }
            // 是否有video track等待捆绑
            if (pendingTrack != null) {
                attachRemoteTrack(pendingTrack);
                pendingTrack = null;
            }
            return surfaceRenderer;
        }
    }

    /**
     * Each step is skipped when its object is already null, so repeated calls have no further
     * effect. The view and EGL context are released after the renderer is removed from the track.
     */
    public void release() {
        synchronized (lock) {
            if (remoteTrack != null) {
                // The attached track waits for the next createRenderView.
                remoteTrack.removeRenderer(videoRenderer);
                pendingTrack = remoteTrack;
                remoteTrack = null;
                videoRenderer = null;
            }
            if (surfaceRenderer != null) {
                surfaceRenderer.release();
                surfaceRenderer = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
        }
    }

    /**
     * 设置接口，回调方式接收面向引擎的监听关事件。
     */
    public void setListener(EngineListener l) {
        listener = l == null ? defaultListener : l;
    }

    /**
     * The data string is not inspected; any message marks the remote side ready, now and for later
     * clients.
     */
    @Override
    public void onMessage(String data) {
        remoteReady = true;
        if (peerClient != null) {
            peerClient.setRemoteReady();
        }
    }

    /**
     * Forwarded to the current client, or queued so onJoined can replay it once a client for that
     * peer exists.
     */
    @Override
    public void onIceCandidate(String peerId, IceCandidate iceCandidate) {
        if (peerClient != null) {
            peerClient.getSignaling().getListener().onIceCandidate(peerId, iceCandidate);
        } else {
            pendingQueue.addIceCandidate(peerId, iceCandidate);
        }
    }

    @Override
    public void onSessionDescription(String role, SessionDescription description) {
        if (peerClient != null) {
            peerClient.getSignaling().getListener().onSessionDescription(role, description);
        } else {
            pendingQueue.addSessionDescription(role, description);
        }
    }

    /**
     * Before ICE servers arrive the list is stored for onIceServers. Afterwards the first peer
     * that is not this engine and has role "0" is connected through onJoined, and if none
     * qualifies any open client is closed. Example: peers self/"0", B/"1", C/"0" connect to C.
     */
    @Override
    public void onGroupPeers(List<PeerInfo> peers) {
        Log.i("HREngine", "onGroupPeers");
        if (rtcConfig == null) {
            Log.i("HREngine", "onGroupPeers:configuration null!");
            pendingQueue.updatePeers(peers, localPeerId);
        } else {
            boolean found = false;
            for (PeerInfo peer : peers) {
                if (!peer.id.equals(localPeerId) && peer.role.equals("0")) {
                    found = true;
                    onJoined(peer.id);
                    break;
                }
            }
            if (!found && peerClient != null) {
                closePeerClient();
            }
        }
    }

    /**
     * Peer lists stored while the configuration was missing are replayed after the listener hears
     * onLoggedIn.
     */
    @Override
    public void onIceServers(List<PeerConnection.IceServer> serverList) {
        rtcConfig = new PeerConnection.RTCConfiguration(serverList);
        Log.i("HREngine", "onLogin");
        listener.onLoggedIn();
        List<PeerInfo> peers = pendingQueue.drainPeers();
        if (peers.size() > 0) {
            onGroupPeers(peers);
        }
    }

    /**
     * A repeat join for the peer already connected is ignored; a different peer replaces the
     * client. The new client gets the remembered ready and media flags, then the whole queue is
     * drained: candidates and SDPs for this peer are replayed and those for other peers are
     * discarded.
     */
    @Override
    public void onJoined(String id) {

        if (rtcConfig == null) {
            Log.i("HREngine", "onPeerJoined queuePeerJoined ");
            pendingQueue.addPeer(id, "0");
        } else {
            Log.i("HREngine", "onPeerJoined:" + id);
            if (peerClient != null) {
                if (peerClient.getPeerId().equals(id)) return;
                closePeerClient();
            }
            peerClient = new PeerConnectionClient(id, new SignalDelegate(signaling), rtcConfig, peerFactory, executor);
            peerClient.setCallback(this);
            if (remoteReady) {
                peerClient.setRemoteReady();
            }
            if (mediaEnabled) {
                peerClient.startStreaming();
            }
            // 发送trickle ice
            SignalMessage message = pendingQueue.poll();
            while (message != null) {
                if (id.equals(message.peerId)) {
                    Log.i("HREngine", "sending buffered message:" + message);
                    switch (message.type) {
                        case candidate:
                            peerClient.getSignaling().getListener().onIceCandidate(id, (IceCandidate) message.payload);
                            break;
                        case sdp:
                            peerClient.getSignaling().getListener().onSessionDescription(id, (SessionDescription) message.payload);
                            break;
                    }
                }
                message = pendingQueue.poll();
            }
        }
    }

    @Override
    public void onLogout() {
        listener.onGroupChanged();
    }

    /**
     * Without a render view the track is kept until createRenderView attaches it.
     */
    void onRemoteTrack(VideoTrack videoTrack) {
        synchronized (lock) {
            if (surfaceRenderer != null) {
                attachRemoteTrack(videoTrack);
            } else {
                pendingTrack = videoTrack;
            }
        }
    }

    /**
     * Only a joined engine with a group schedules a RejoinTask, with delay 1000, so calling again
     * while rejoining schedules nothing more. Signaling is disconnected in every case.
     */
    void tempLeaveGroup() {
        if (!executor.isCurrentThread()) {
            executor.execute(new EngineRefreshTask(this));
            return;
        }

        Log.i("HREngine", "tempLeaveGroup...");
        if (groupState == JoinState.joined && joinedGroup != null) {
            groupState = JoinState.rejoining;
            executor.schedule(new RejoinTask(this, joinedGroup), 1000);
        }

        disconnectSignaling();
    }

    /**
     * File events reach the listener only when fileTransfer.handleMessage returns true. A chunk
     * that fails to write calls abortFile and reports an ABORT event to the listener, and chunk
     * acks are ignored.
     */
    @Override
    public void onDataChannelMessage(PeerConnectionClient client, Message2 msg) {
        switch (msg.type) {
            case system:
                SystemMessage sm = (SystemMessage) msg;
                switch (sm.eventType) {
                    case LIVE_EVENT_FILE_ACCEPT:
                    case LIVE_EVENT_FILE_REJECT:
                    case LIVE_EVENT_FILE_PUT_REQUEST:
                    case LIVE_EVENT_FILE_GET_REQUEST:
                    case LIVE_EVENT_FILE_ABORT:
                    case LIVE_EVENT_FILE_PROGRESS:
                    case LIVE_EVENT_FILE_FINISH: {
                        try {
                            if (fileTransfer.handleMessage(sm))
                                listener.onFileEvent(sm);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // 消息转交给媒体上层API
            case user:
                listener.onDataChannelMessage(((UserMessage) msg).text);
                break;
            case chunk:
                try {
                    fileTransfer.writeChunk((ChunkMessage) msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    abortFile();
                    listener.onFileEvent(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_ABORT));
                }
                break;
            case chunk_ack:
                break;

        }
    }

    @Override
    public void onDataChannelOpen(PeerConnectionClient client) {
        Log.i("HREngine", "onDataChannelOpen, call onConnected");
        listener.onConnected();
    }

    @Override
    public void onPCConnected(PeerConnectionClient client) {

    }

    /**
     * The file transfer is cancelled at once, then an abort task and a restart task are posted to
     * the executor in that order.
     */
    @Override
    public void onPCDisconnected(PeerConnectionClient client) {
        Log.i("HREngine", "disconnected because of onPCDisconnected");
        if (fileTransfer != null) {
            fileTransfer.cancel();
            executor.execute(new EngineAbortSendTask(this));
        }
        executor.execute(new EngineRestartTask(this));
    }
}
