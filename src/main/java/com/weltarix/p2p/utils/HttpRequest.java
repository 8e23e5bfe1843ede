package com.weltarix.p2p.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Locale;

/**
 * One blocking HTTP request (call it off the main thread) with form parameters.
 */
public class HttpRequest {

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final String method;
    private final List<NameValuePair> params;

    /**
     * method is "GET" or "POST"; params (may be null) go in the POST body form-encoded, or in the
     * query for GET.
     */
    public HttpRequest(String url, String method, List<NameValuePair> params) {
        this.url = url;
        this.method = method == null ? "GET" : method.toUpperCase(Locale.US);
        this.params = params;
    }

    /**
     * Sends the request and returns the answer. An error status throws the IOException of
     * HttpURLConnection (FileNotFoundException for 404). The key and SSL exceptions are part of
     * the contract callers handle; https uses the platform's default trust.
     */
    public Response execute() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            KeyManagementException, UnrecoverableKeyException {
        String form = formEncode(params);
        boolean post = "POST".equals(method);
        String target = url;
        if (!post && !form.isEmpty()) {
            target = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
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
            return new Response(conn, conn.getInputStream());
        } catch (IOException | RuntimeException e) {
            conn.disconnect();
            throw e;
        }
    }

    private static String formEncode(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** A successful answer; close it when done. */
    public static class Response {
        private final HttpURLConnection conn;
        private final InputStream in;

        Response(HttpURLConnection conn, InputStream in) {
            this.conn = conn;
            this.in = in;
        }

        /** Reads the whole body as UTF-8 text and closes the answer. */
        public String getBody() throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                close();
            }
        }

        public void close() {
            try {
                in.close();
            } catch (IOException e) {
                // Closing anyway.
            }
            conn.disconnect();
        }
    }
}
