package com.dalbeto.jpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalbeto.app.AppContextHolder;
import com.dalbeto.callback.push.PushCallback;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * The app's one handle on the push service (JPushInterface): starts, stops and resumes it, sets
 * the push id this device is reached by (the service's alias) and keeps the callback that opened
 * notifications are handed to, and tells it which screens are in use.
 */
public class ConnectionCallback {

    private static final String TAG = "ConnectionCallback";
    private static ConnectionCallback instance = null;

    private PushCallback pushCallback = null;

    public static synchronized ConnectionCallback getInstance() {
        if (instance == null) {
            instance = new ConnectionCallback();
        }
        return instance;
    }

    private Context context() {
        return AppContextHolder.appContext != null ? AppContextHolder.appContext : AppContextHolder.context;
    }

    /** Starts the push client (registering it with the service) and makes sure it is running. */
    public void startPush() {
        Context context = context();
        JPushInterface.init(context);
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    public void stopPush() {
        JPushInterface.stopPush(context());
    }

    public void resumePush() {
        JPushInterface.resumePush(context());
    }

    /** Sets the id the server pushes to this device under ("" clears it). */
    public void setPushId(String id) {
        JPushInterface.setAlias(context(), id == null ? "" : id, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode != 0) {
                    Log.w(TAG, "push id \"" + alias + "\" not set, code " + responseCode);
                }
            }
        });
    }

    /** The push id is the service's alias. */
    public void setAlias(String alias) {
        setPushId(alias);
    }

    /** The callback opened notifications (and received pushes) are handed to. */
    public void setPushCallback(PushCallback callback) {
        pushCallback = callback;
    }

    PushCallback getPushCallback() {
        return pushCallback;
    }

    public void onActivityResumed(Activity activity) {
        JPushInterface.onResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        JPushInterface.onPause(activity);
    }
}
