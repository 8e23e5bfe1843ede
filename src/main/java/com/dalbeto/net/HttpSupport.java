package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalbeto.callback.HttpListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What HttpRequest and UploadRequest share: the worker threads, reading the answer and handing
 * the outcome to the listener on the main thread.
 */
final class HttpSupport {

    /** No answer came (connection refused, reset, unknown host, other I/O errors). */
    static final int ERROR_NETWORK = -1;
    /** Connecting or reading took longer than the timeout. */
    static final int ERROR_TIMEOUT = -2;
    /** The URL is not a valid http(s) URL. */
    static final int ERROR_URL = -3;
    /** The file to upload can't be read. */
    static final int ERROR_FILE = -4;

    private static final AtomicInteger COUNT = new AtomicInteger();

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpRequest-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpSupport() {
    }

    /** Runs r on the main thread, through a new Handler on the main looper. */
    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** "k1=v1&k2=v2" with keys and values URL-encoded as UTF-8. */
    static String formEncode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Reads the answer of conn and hands it to listener on the main thread: onSuccess for status
     * 200, onFailure(status) for any other status.
     */
    static void finish(HttpURLConnection conn, HttpListener listener) throws IOException {
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            InputStream err = conn.getErrorStream();
            if (err != null) {
                readAll(err);
            }
            fail(listener, status);
            return;
        }
        final byte[] raw = readAll(conn.getInputStream());
        final Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        final String body = new String(raw, charsetOf(conn.getContentType()));
        if (listener != null) {
            final HttpListener l = listener;
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.onSuccess(headers, body, raw);
                }
            });
        }
    }

    /** The failure code for an exception thrown while talking to the server. */
    static int codeOf(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException
                || e instanceof ClassCastException) {
            return ERROR_URL;
        }
        return ERROR_NETWORK;
    }

    static void fail(final HttpListener listener, final int code) {
        if (listener == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code);
            }
        });
    }

    static void log(String url, Exception e) {
        Log.w("HttpRequest", "request to " + url + " failed", e);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
