/*
 * Adapts the hr RtcEngine to RecoLiveInterface. Calls from the app are forwarded to one engine
 * instance, while engine callbacks update the connection flags and are re-posted to the current
 * RecoLiveEvent. init must run first, since it creates the engine, installs this object as its
 * listener, creates the main-thread Handler and starts the engine. Apart from clean, the methods
 * that use the engine dereference sdk without a null check. Callbacks go through runOnMain, which
 * posts to the main looper once a Handler exists and otherwise runs inline. The initialized,
 * logined and connected flags are written both by callbacks and by app calls, and clean resets all
 * three.
 */
package com.weltarix.p2p.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evtetec.hrp2p.EngineListener;
import com.evtetec.hrp2p.RtcEngine;
import com.evtetec.hrp2p.SystemMessage;
import com.weltarix.p2p.RecoLive.RecoLiveEvent;
import com.weltarix.p2p.RecoLiveInterface;

/**
 * HR P2P 引擎实现
 */
public class LiveHrImpl implements EngineListener, RecoLiveInterface {

    /**
     * Created on the first init through RtcEngine.getInstance and reused by later inits. clean
     * calls destroy but keeps the reference, so a later init calls setListener and start on the
     * same object.
     */
    private RtcEngine sdk;

    private int netMode;

    private boolean initialized = false;
    private boolean logined = false;
    private boolean connected = false;
    private boolean ready = false;

    /**
     * Starts as a listener with empty callbacks, so events arriving before setLiveEventListener
     * are dropped instead of dereferencing null. Passing null to setLiveEventListener removes that
     * protection, since the callbacks do not check for null.
     */
    RecoLiveEvent liveEventListener = new DefaultLiveEvent(this);

    private Handler mainHandler;

    public LiveHrImpl() {

    }

    /**
     * Built from the context's main looper once. Until it exists, runOnMain executes runnables
     * inline.
     */
    private void ensureMainHandler(Context context) {
        if (null != mainHandler) {
            return;
        }
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onConnected() {
        connected = true;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onConnect();
            }
        });
    }

    @Override
    public void onFileEvent(final SystemMessage event) {
        // Dispatches on eventType and ignores unlisted types. Each branch captures the final event
        // and reads its args later, inside the posted runnable.
        switch (event.eventType) {
            case LIVE_EVENT_FILE_ABORT:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        liveEventListener.onFileAbort();
                    }
                });
                break;
            case LIVE_EVENT_FILE_ACCEPT:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        liveEventListener.onFileAccept();
                    }
                });
                break;
            case LIVE_EVENT_FILE_FINISH:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        liveEventListener.onFileFinish();
                    }
                });
                break;
            case LIVE_EVENT_FILE_PROGRESS:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("RecoLiveHRImpl", "onFileProgress:" + event);
                        // args[0] is the path, args[1] the position and args[2] the total; they
                        // are reordered to match onFileProgress(path, total, position). Example:
                        // args {"a.mp4", 40, 100} reports total 100 and position 40.
                        liveEventListener.onFileProgress((String)event.args[0], (Integer)event.args[2], (Integer)event.args[1]);
                    }
                });
                break;
            case LIVE_EVENT_FILE_PUT_REQUEST:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        liveEventListener.onFilePutRequest((String)event.args[0]);
                    }
                });
                break;
            case LIVE_EVENT_FILE_REJECT:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        liveEventListener.onFileReject();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Before init sets mainHandler, runnables run synchronously on whatever thread delivered the
     * engine callback, so listener code must tolerate that thread.
     */
    public void runOnMain(Runnable runnable) {
        if (null != mainHandler) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onFrameCaptured(final String filePath) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onSnapShot(filePath);
            }
        });
    }

    @Override
    public void onDataChannelMessage(final String msg) {
        Log.d("RecoLiveHRImpl", "onDataChannelMessage:" + msg);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onNotify(msg);
            }
        });
    }

    @Override
    public void onDisconnected() {
        connected = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onDisconnected();
            }
        });

    }

    @Override
    public void onGroupChanged() {
        // A group change clears both login and connection and is reported to the listener as a
        // logout.
        logined = false;
        connected = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onLogout();
            }
        });
    }

    public void setInitialized(boolean b) {
        initialized = b;
    }

    @Override
    public void onLoggedIn() {
        // A fresh login resets connected, so isConnected stays false until onConnected follows.
        logined = true;
        connected = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                liveEventListener.onLogin();
            }
        });
    }

    public void setLogined(boolean b) {
        logined = b;
    }

    @Override
    public int acceptFile(String savePath) {
        return sdk.acceptFile(savePath);
    }

    @Override
    public void cancelFile() {
        sdk.abortFile();
    }

    /**
     * Destroys the engine if one exists and clears the three state flags. mainHandler and the
     * listener are left in place.
     */
    @Override
    public void clean() {
        if (null != sdk) {
            sdk.destroy();
        }
        connected = false;
        logined = false;
        initialized = false;
    }

    @Override
    public View createWnd() {
        // Passes -1 for both dimensions unchanged to createRenderView.
        return createWnd(-1, -1);
    }

    @Override
    public View createWnd(int width, int height) {
        return sdk.createRenderView(width, height);
    }

    @Override
    public void destroyWnd() {
        sdk.release();
    }

    @Override
    public boolean init(Context context) {
        // Delegates with a fixed default signaling address.
        return init(context, "ws://p2.liveservice.example:8099");
    }

    @Override
    public boolean init(Context context, String argSignaling) {
        String signaling = argSignaling;
        if (null != signaling && !signaling.startsWith("")) {
            signaling = "" + signaling;
        }
        // The engine and the handler are created together, and only on the first call. Later calls
        // reuse them, register the listener again and start again.
        if (null == sdk) {
            sdk = RtcEngine.getInstance(context, signaling);
            ensureMainHandler(context);
        }
        sdk.setListener(this);

        // isInitSuccess reports whatever the most recent start returned.
        initialized = sdk.start();
        return initialized;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isInitSuccess() {
        return initialized;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public void rejectFile() {
        sdk.rejectFile();
    }

    @Override
    public int requestGetFile(String remoteFileName, String savePath) {
        return sdk.requestFile(remoteFileName, savePath);
    }

    @Override
    public boolean sendMessage(String message) {
        return sdk.sendMessage(message);
    }

    @Override
    public void serverNetMode(int mode) {
        netMode = mode;
    }

    @Override
    public void setLiveEventListener(RecoLiveEvent listener) {
        liveEventListener = listener;
    }

    @Override
    public boolean snapShot(String remoteFileName) {
        return sdk.captureFrame(remoteFileName);
    }

    @Override
    public boolean start(String loginParam) {
        return sdk.joinGroup(loginParam);
    }

    @Override
    public boolean start(String loginParam, String signaling) {
        // The signaling argument is ignored; both start overloads join the group with loginParam
        // alone.
        return sdk.joinGroup(loginParam);
    }

    @Override
    public boolean startVideo() {
        return sdk.enableMedia();
    }

    @Override
    public void stop() {
        sdk.leaveGroup();
    }

    @Override
    public void stopVideo() {
        sdk.disableMedia();
    }

    /**
     * Provides an empty implementation of each callback and serves as the initial listener.
     */
    static class DefaultLiveEvent implements RecoLiveEvent {

        final LiveHrImpl owner;
        DefaultLiveEvent(LiveHrImpl impl) {
            owner = impl;
        }
        @Override
        public void onAuth(boolean success, String message) {

        }

        @Override
        public void onNotify(String msg) {

        }

        @Override
        public void onLogin() {

        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onConnect() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onOffLine() {

        }

        @Override
        public void onFileAbort() {

        }

        @Override
        public void onFileAccept() {

        }

        @Override
        public void onFileFinish() {

        }

        @Override
        public void onFilePutRequest(String peerPath) {

        }

        @Override
        public void onFileProgress(String path, int total, int position) {

        }

        @Override
        public void onFileReject() {

        }

        @Override
        public void onSnapShot(String fileUrl) {

        }
    }
}
