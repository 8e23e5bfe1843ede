package com.dalbeto.download;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a background thread. The listener hears, on the main thread,
 * the progress (bytes so far, total bytes) and the status: STATUS_DONE (1) once the file is in
 * place, STATUS_FAILED or STATUS_CANCELLED otherwise. The file is written under a temporary name
 * and renamed when complete, so a present file is always whole.
 */
public class ImageDownloader {

    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_CANCELLED = 3;

    private static final int TIMEOUT_MS = 30000;

    private String url;
    private volatile boolean cancelled = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Starts the download.
     *
     * @param listener told about progress and the final status; may be null
     * @param destPath the file to write
     * @param useCached when true and the file already exists, it is reported done without a download
     */
    public void download(final DownloadListener listener, final String destPath, boolean useCached) {
        cancelled = false;
        if (useCached && destPath != null && new File(destPath).exists()) {
            postStatus(listener, STATUS_DONE);
            return;
        }
        final String source = url;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                postStatus(listener, fetch(source, destPath, listener));
            }
        }, "ImageDownloader");
        worker.setDaemon(true);
        worker.start();
    }

    /** Stops a running download; its partial file is removed and the listener hears STATUS_CANCELLED. */
    public void cancel() {
        cancelled = true;
    }

    private int fetch(String source, String destPath, DownloadListener listener) {
        if (source == null || destPath == null) {
            return STATUS_FAILED;
        }
        File dest = new File(destPath);
        File part = new File(destPath + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = dest.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return STATUS_FAILED;
            }
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int done = 0;
            int lastReported = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    break;
                }
                out.write(buffer, 0, read);
                done += read;
                // Reported at each whole percent (or every 64 KB when the size is unknown).
                int mark = total > 0 ? (int) (done * 100L / total) : done / 65536;
                if (mark != lastReported) {
                    lastReported = mark;
                    postProgress(listener, done, total > 0 ? total : done);
                }
            }
            out.close();
            out = null;
            if (cancelled) {
                part.delete();
                return STATUS_CANCELLED;
            }
            if (dest.exists()) {
                dest.delete();
            }
            return part.renameTo(dest) ? STATUS_DONE : STATUS_FAILED;
        } catch (IOException e) {
            part.delete();
            return cancelled ? STATUS_CANCELLED : STATUS_FAILED;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void postStatus(final DownloadListener listener, final int status) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusChanged(status);
            }
        });
    }

    private void postProgress(final DownloadListener listener, final int done, final int total) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(done, total);
            }
        });
    }
}
