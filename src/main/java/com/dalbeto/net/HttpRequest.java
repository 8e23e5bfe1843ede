package com.dalbeto.net;

import com.dalbeto.callback.HttpListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One HTTP request with form parameters. It starts by itself in setListener (so set everything
 * else first), runs on a worker thread and answers the listener on the main thread:
 * onSuccess(headers, body, raw) for status 200, onFailure(code) otherwise, where code is the HTTP
 * status of any other answer, or -1 (no answer), -2 (timeout) or -3 (bad URL).
 */
public class HttpRequest {

    private String method = "GET";
    private String url;
    private int timeout = 30000;
    private boolean cacheable = true;
    private final List<String[]> params = new ArrayList<>();

    /** method is "get" or "post" (any case). */
    public void setMethodAndUrl(String method, String url) {
        this.method = method == null ? "GET" : method.toUpperCase(Locale.US);
        this.url = url;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Whether a cached answer may be used (HttpURLConnection's useCaches). */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /** Adds a form parameter: the POST body, or the query for GET. */
    public void addParam(String key, String value) {
        params.add(new String[]{key, value});
    }

    /** Sets the listener and starts the request. */
    public void setListener(final HttpListener listener) {
        final String method = this.method;
        final String url = this.url;
        final int timeout = this.timeout;
        final boolean cacheable = this.cacheable;
        final String form = HttpSupport.formEncode(params);
        HttpSupport.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    boolean post = "POST".equals(method);
                    String target = url;
                    if (!post && !form.isEmpty()) {
                        target = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
                    }
                    conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setUseCaches(cacheable);
                    if (post) {
                        byte[] body = form.getBytes(StandardCharsets.UTF_8);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                    HttpSupport.finish(conn, listener);
                } catch (IOException | RuntimeException e) {
                    HttpSupport.log(url, e);
                    HttpSupport.fail(listener, HttpSupport.codeOf(e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
