/*
 * Measures how long named events take and reports each measurement twice: to the Android log, and
 * as an HTTP GET to a logging endpoint run on a background TaskExecutor. Call start for an event
 * before logElapsed for it. Start times are kept per event name in a map, while the device id is a
 * single field overwritten by every start.
 */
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
        // The executor is static, so the class lock ensures that instances built at the same time
        // start only one.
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

    /**
     * Example: event "open video", time 350 and device D1 give
     * host?app=vendorapp&event=openvideo&time=350&devID=D1.
     */
    final String buildLogUrl(String host, String event, long travelTime, String deviceId) {
        String appStripped = stripSpaces(event);
        return host
                + "?app=vendorapp&event="
                + appStripped
                + "&time="
                + travelTime
                + "&devID="
                + deviceId;
    }

    private void sendLog(final String logTag, final String event, final long travelTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deviceId is read when the task runs, so a later start with another id can
                    // change the reported one. The response is closed without being read.
                    new HttpRequest(buildLogUrl("https://p1.devicecloud.example:8443/log", event, travelTime, deviceId), "GET", null).execute().close();
                } catch (FileNotFoundException e) {
                } catch (IOException | UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String formatElapsed(String event) {
        return event + " elapsed: " + elapsedSince(event) + "ms.";
    }

    private long elapsedSince(String event) {
        // Unboxing the map value throws NullPointerException if start was never called for this
        // event.
        return SystemClock.elapsedRealtime() - startTimes.get(event);
    }

    public void start(String event, String deviceId) {
        long time = SystemClock.elapsedRealtime();
        this.deviceId = deviceId;
        startTimes.put(event, time);
    }

    public void logElapsed(String logTag, String event) {
        Log.d(logTag, formatElapsed(event));
        // Elapsed time is read twice, so the logged and the sent values can differ by a few
        // milliseconds.
        sendLog(logTag, event, elapsedSince(event));
    }
}
