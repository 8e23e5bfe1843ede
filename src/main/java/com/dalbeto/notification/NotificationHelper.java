/*
 * Builds NotificationData values through two factories. show assigns an id and posts the notice,
 * update posts it again under the same id, and cancel removes it. Posting and cancelling use
 * AppContextHolder.appContext and silently do nothing while it or the manager is null. From API
 * 26, post creates one low-importance channel named after the app the first time it is needed. A
 * tap on any notice starts the app's launch activity.
 */
package com.dalbeto.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.dalbeto.app.AppContextHolder;
import com.dalbeto.bean.NotificationData;

/**
 * Shows, updates and removes status-bar notifications (the update download's progress and its
 * result). Works on the application context; from API 26 on, the notices go to one channel.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "jk_default";
    /**
     * Created lazily in getInstance, which is synchronized so two threads can't make two helpers
     * with separate id counters.
     */
    private static NotificationHelper instance = null;

    /**
     * The next id handed out by show; it starts at 1 and grows with each show, so show doesn't
     * reuse ids within one process run.
     */
    private int nextId = 1;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * A progress notice (progress of max). Not cleared by a swipe; updating it re-alerts only
     * when alertOnce is false.
     */
    public NotificationData createProgress(boolean alertOnce, int smallIcon, int largeIcon, String ticker, String title,
                                           int max, int progress, boolean sound, boolean vibrate, boolean autoCancel) {
        NotificationData data = new NotificationData();
        data.alertOnce = alertOnce;
        data.smallIcon = smallIcon;
        data.largeIcon = largeIcon;
        data.ticker = ticker;
        data.title = title;
        // The text is the raw progress followed by %, e.g. 42 gives "42%" whatever max is, so it
        // reads right only when progress counts out of 100.
        data.text = progress + "%";
        data.max = max;
        data.progress = progress;
        data.sound = sound;
        data.vibrate = vibrate;
        data.autoCancel = autoCancel;
        // Progress notices are never clearable; post turns this into setOngoing(true), so a swipe
        // doesn't remove them.
        data.clearable = false;
        return data;
    }

    /** A plain notice with a text. */
    public NotificationData create(boolean alertOnce, int smallIcon, int largeIcon, String ticker, String title, String text,
                                   boolean sound, boolean vibrate, boolean autoCancel, boolean clearable) {
        NotificationData data = new NotificationData();
        data.alertOnce = alertOnce;
        data.smallIcon = smallIcon;
        data.largeIcon = largeIcon;
        data.ticker = ticker;
        data.title = title;
        data.text = text;
        data.sound = sound;
        data.vibrate = vibrate;
        data.autoCancel = autoCancel;
        data.clearable = clearable;
        return data;
    }

    /** Shows the notice under a new id, stores the id in it and returns it. */
    public int show(NotificationData data) {
        synchronized (this) {
            // The lock gives concurrent shows distinct ids. The id is stored before post, because
            // post reads it for notify.
            data.setId(nextId++);
        }
        post(data);
        return data.getId();
    }

    /** Shows the notice in place of the one with the same id. */
    public void update(NotificationData data) {
        // Relies on the id already stored in data; notifying with an existing id replaces that
        // notice instead of adding one.
        post(data);
    }

    public void cancel(NotificationData data) {
        NotificationManager manager = manager();
        if (data != null && manager != null) {
            manager.cancel(data.getId());
        }
    }

    private NotificationManager manager() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        }
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void post(NotificationData data) {
        Context context = AppContextHolder.appContext;
        NotificationManager manager = manager();
        if (context == null || manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created only when missing, with IMPORTANCE_LOW, so from API 26 these notices make no
            // sound even when data.sound is set.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(data.smallIcon)
                .setTicker(data.ticker)
                .setContentTitle(data.title)
                .setContentText(data.text)
                .setOnlyAlertOnce(data.alertOnce)
                .setAutoCancel(data.autoCancel)
                .setOngoing(!data.clearable)
                .setWhen(System.currentTimeMillis());
        // Skipped when the large icon is zero or the same as the small icon.
        if (data.largeIcon != 0 && data.largeIcon != data.smallIcon) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), data.largeIcon));
        }
        // Only a positive max adds a bar; it is determinate (false) and drawn as progress of max.
        if (data.max > 0) {
            builder.setProgress(data.max, data.progress, false);
        }
        // Stays zero when neither flag is set, so the notice has neither the default sound nor
        // vibration.
        int defaults = 0;
        if (data.sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (data.vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        // A tap brings the app to the front.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent.
            // FLAG_IMMUTABLE gives the mutability flag that apps targeting API 31 must set.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(data.getId(), builder.build());
    }
}
