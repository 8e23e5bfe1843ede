package com.dalbeto.app;

import android.app.Activity;
import android.os.SystemClock;

import com.dalbeto.control.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (each JKBaseActivity registers in onCreate and leaves in onDestroy)
 * and quits the app by finishing them all.
 */
public class AppManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    /** Uptime of the last back press that showed the exit prompt; -1 when none is pending. */
    private static long lastBackPress = -1;

    public static synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen, the newest first. */
    public static void exit() {
        List<Activity> open;
        synchronized (AppManager.class) {
            open = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        lastBackPress = -1;
    }

    /**
     * For a back press: the first press shows the prompt; a second press within the given time
     * quits the app.
     */
    public static void exitOnDoubleBack(int ms, String prompt) {
        long now = SystemClock.uptimeMillis();
        if (lastBackPress >= 0 && now - lastBackPress <= ms) {
            exit();
        } else {
            lastBackPress = now;
            ToastUtils2.showToast(prompt, 0);
        }
    }
}
