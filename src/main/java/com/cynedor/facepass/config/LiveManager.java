/*
 * Ties a RecoLive session to Android screen and connectivity broadcasts. The constructor builds
 * the screen receiver, network handler, network receiver and event listener, each holding a
 * back-reference to this manager and reading its package-level fields. Call start to attach the
 * listener, register both receivers and fire onStart. Call unregisterReceivers once afterwards,
 * since Android throws when unregistering a receiver that is not registered. Video is toggled by
 * sending fixed text commands to the session.
 */
package com.cynedor.facepass.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.weltarix.p2p.RecoLive;
import com.weltarix.p2p.RecoLive.RecoLiveEvent;

public class LiveManager {
    final LiveCallback callback;
    final Context context;
    final RecoLive live;
    /**
     * screenOn starts true; the handler checks it before changing the net mode.
     */
    boolean screenOn;
    Handler handler;

    /**
     * The helpers are created before live, context and callback are assigned, so their
     * constructors must not read those fields.
     */
    public LiveManager(RecoLive live, Context context, LiveCallback callback) {
        this.screenOn = true;
        this.screenReceiver = new ScreenStateReceiver(this);
        this.handler = new LiveNetworkHandler(this);
        this.networkReceiver = new NetworkChangeReceiver(this);
        this.eventListener = new LiveEventListener(this);

        this.live = live;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is connected; any other network
     * type counts as unavailable.
     */
    final boolean isNetworkAvailable(Context contextObj) {
        ConnectivityManager connectivity = (ConnectivityManager) contextObj
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without a mobile or Wi-Fi radio reports no info for it
        return (mobileInfo != null && mobileInfo.isConnected())
                || (wifiInfo != null && wifiInfo.isConnected());
    }

    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver networkReceiver;
    private void registerReceivers() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(screenReceiver, screenFilter);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(networkReceiver, networkFilter);
    }

    public void start() {
        live.setLiveEventListener(eventListener);
        registerReceivers();
        callback.onStart();
    }

    private RecoLiveEvent eventListener;

    public LiveCallback getCallback() {
        return this.callback;
    }

    public boolean startVideoLive() {
        // Both video methods pass sendMessage's boolean straight back to the caller.
        return live.sendMessage("start_video_live");
    }

    public boolean stopVideoLive() {
        return live.sendMessage("stop_video_live");
    }

    public void unregisterReceivers() {
        this.context.unregisterReceiver(this.screenReceiver);
        this.context.unregisterReceiver(this.networkReceiver);
    }
}
