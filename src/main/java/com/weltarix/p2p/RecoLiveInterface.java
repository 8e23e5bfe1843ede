/*
 * Contract shared by the RecoLive facade and the engines it wraps, so the facade can forward each
 * call to its current engine unchanged.
 */
package com.weltarix.p2p;

import android.content.Context;
import android.view.View;

public interface RecoLiveInterface {
    int SERVER_NET_AUTO = 0;
    int SERVER_NET_REPLY_MODE = 2;

    /**
     * Through RecoLive this returns 1 while authorization is pending and -1 when no engine exists;
     * requestGetFile uses the same codes.
     */
    int acceptFile(String saveFilePath);

    void cancelFile();

    void clean();

    View createWnd();

    View createWnd(int width, int height);

    void destroyWnd();

    boolean init(Context context);

    boolean init(Context context, String account);

    boolean isConnected();

    boolean isInitSuccess();

    boolean isLogined();

    void rejectFile();

    int requestGetFile(String remoteFilePath, String fileName);

    boolean sendMessage(String msg);

    void serverNetMode(int mode);

    void setLiveEventListener(RecoLive.RecoLiveEvent event);

    boolean snapShot(String fileName);

    @Deprecated
    boolean start(String url);

    boolean start(String url, String account);

    boolean startVideo();

    void stop();

    void stopVideo();
}
