/*
 * Callback interface through which RtcEngine reports login, connection, group, file, text and
 * frame-capture events to the app.
 */
package com.evtetec.hrp2p;

/**
 * 这个是HrP2P引擎的对外接口，通过回调传递引擎状态
 */
public interface EngineListener {

    void onGroupChanged();

    void onDataChannelMessage(String msg);

    void onFrameCaptured(String path);

    /**
     * 点对点连接成功
     */
    void onConnected();

    /**
     * 文件传输事件
     */
    void onFileEvent(SystemMessage msg);

    /**
     * 登录信令终端成功
     */
    void onLoggedIn();

    void onDisconnected();
}
