package com.weltarix.p2p.utils;

import android.os.SystemClock;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

public class ElapsedLogger {
    private Map<String, Long> startTimes = new HashMap<>();
    private static TaskExecutor executor = null;
    String deviceId;
    public ElapsedLogger() {
        synchronized (ElapsedLogger.class) {
            if (executor == null) {
                executor = new TaskExecutor();
                executor.start();
            }
        }
    }

    private String stripSpaces(String input) {
        return input.replace(" ", "");
    }

    final String buildLogUrl(String host, String app, long travelTime, String deviceId) {
        String appStripped = stripSpaces(app);
        return host
                + "?app=vendorapp&event="
                + appStripped
                + "&time="
                + travelTime
                + "&devID="
                + deviceId;
    }

    private void sendLog(final String logTag, final String app, final long travelTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new HttpRequest(buildLogUrl("https://p1.devicecloud.example:8443/log", app, travelTime, deviceId), "GET", null).execute().close();
                } catch (FileNotFoundException e) {
                } catch (IOException | UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String formatElapsed(String app) {
        return app + " elapsed: " + elapsedSince(app) + "ms.";
    }

    private long elapsedSince(String app) {
        return SystemClock.elapsedRealtime() - startTimes.get(app);
    }

    public void start(String app, String deviceId) {
        long time = SystemClock.elapsedRealtime();
        this.deviceId = deviceId;
        startTimes.put(app, time);
    }

    public void logElapsed(String logTag, String app) {
        Log.d(logTag, formatElapsed(app));
        sendLog(logTag, app, elapsedSince(app));
    }
}
