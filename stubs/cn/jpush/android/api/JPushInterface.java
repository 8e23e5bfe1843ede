// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface (outside service, not served).
// It keeps the push client's state in memory for this process: whether push is stopped; alias
// requests succeed and the usage statistics (a screen resumed or paused) are logged. No push messages arrive through it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

    private static boolean initialized;
    private static boolean stopped;

    private JPushInterface() {
    }

    /** Starts the client and registers it with the service. */
    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            stopped = false;
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        if (!initialized) {
            init(context);
        }
        stopped = false;
    }

    /** The service's usage statistics: a screen came to the front or left it. */
    public static void onResume(Context context) {
        Log.d("JPush", "resumed " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("JPush", "paused " + context.getClass().getSimpleName());
    }

    public static synchronized boolean isPushStopped(Context context) {
        return !initialized || stopped;
    }

    /**
     * Sets the alias this device is reached by ("" clears it): the service takes every alias, so
     * the outcome reported to callback on the main thread is success.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }
}
