/*
 * Receives events from a RecoLive session on behalf of one LiveManager. Login, logout, connect,
 * disconnect, offline and auth events show a short toast through the manager's context. Connect
 * also forwards to the manager's LiveCallback.onConnected, and offline additionally writes to the
 * Android log. Snapshot, notify and all file transfer events are ignored.
 */
package com.cynedor.facepass.config;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.weltarix.p2p.RecoLive.RecoLiveEvent;

class LiveEventListener implements RecoLiveEvent {
    final LiveManager manager;

    LiveEventListener(LiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSnapShot(String recognizePath) {
    }

    @Override
    public void onLogin() {
        ToastUtils.show(this.manager.context, "Login");
    }

    @Override
    public void onLogout() {
        ToastUtils.show(this.manager.context, "Logout");
    }

    @Override
    public void onNotify(String reserved) {
    }

    @Override
    public void onFilePutRequest(String filePath) {
    }

    @Override
    public void onFileAccept() {
    }

    @Override
    public void onFileReject() {
    }

    @Override
    public void onFileProgress(String itemPath, int totalPackage, int packageSent) {

    }

    @Override
    public void onFileFinish() {
    }

    @Override
    public void onFileAbort() {
    }

    @Override
    public void onConnect() {
        ToastUtils.show(this.manager.context, "Connect");
        this.manager.callback.onConnected();
    }

    @Override
    public void onDisconnected() {
        ToastUtils.show(this.manager.context, "Disconnected");
    }

    @Override
    public void onOffLine() {
        ToastUtils.show(this.manager.context, "OffLine");
        // The log tag is a fixed activity name, not this class's name.
        String TAG = "FPDeviceP2PActivity";
        Log.i(TAG, "OffLine");
    }

    @Override
    public void onAuth(boolean result, String token) {
        // The auth result and token are not used; only a toast is shown.
        ToastUtils.show(this.manager.context, "onAuth");
    }
}
