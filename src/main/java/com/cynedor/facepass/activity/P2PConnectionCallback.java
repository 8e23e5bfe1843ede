/*
 * Reacts to live-connection events for FPDeviceP2PActivity. On start it initialises the SDK unless
 * already logged in. On connect it starts the video, stores whether playback began in videoOpen,
 * and starts the live capture. When the network is lost it releases the video. Toasts report the
 * video and capture results.
 */
package com.cynedor.facepass.activity;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.dalbeto.app.AppContextHolder;
import com.cynedor.facepass.config.LiveCallback;

class P2PConnectionCallback implements LiveCallback {

    P2PConnectionCallback(FPDeviceP2PActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConnected() {
        Log.i("TAG", "onConnect");
        // The boolean from startVideo is stored in videoOpen whether or not playback started.
        boolean bPlaying = activity.liveSdk.startVideo();
        activity.videoOpen = bPlaying;

        ToastUtils.show(AppContextHolder.context, "mIsPlayingVideo:" + bPlaying);
        // Logs the video view's bounds only when the view exists.
        if (activity.videoView != null) {
            Log.i("TAG", "mWnd.getLeft()===" + activity.videoView.getLeft());
            Log.i("TAG", "mWnd.getRight()===" + activity.videoView.getRight());
            Log.i("TAG", "mWnd.getTop()===" + activity.videoView.getTop());
            Log.i("TAG", "mWnd.getBottom()===" + activity.videoView.getBottom());
        }

        //TODO 测试：拍照 ,将照片发回客户端
        boolean bCaptureOK = activity.liveController.startVideoLive();
        if (bCaptureOK) {
            ToastUtils.show(AppContextHolder.context, "capture send succssfully");
        } else {
            ToastUtils.show(AppContextHolder.context, "capture send failed.");
        }

    }

    @Override
    public void onNoNetwork() {
        Log.i("TAG", "onDisconnect");
        activity.releaseVideo();
    }

    @Override
    public void onStart() {

        // An existing login skips initSdk, so a repeated start does not initialise the SDK again.
        if (activity.liveSdk.isLogined()) {
            ToastUtils.show(AppContextHolder.context, "您已经登录了!");
        } else {
            //初始化sdk, 并开始连接
            activity.initSdk();
        }

    }

    final FPDeviceP2PActivity activity;



}
