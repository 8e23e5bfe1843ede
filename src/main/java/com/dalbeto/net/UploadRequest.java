/*
 * Builds and sends a multipart/form-data POST on HttpSupport's worker pool. The setters only fill
 * fields; setFile copies them and starts the job. The job checks the file and writes the header
 * block from head(). It then streams the file and writes the closing boundary, reporting each
 * write to Progress, and hands the answer to HttpSupport.finish. Any I/O or runtime failure is
 * logged and turned by HttpSupport.codeOf into a negative code sent through HttpSupport.fail.
 */
package com.dalbeto.net;

import com.dalbeto.callback.UploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One multipart/form-data POST with text parameters and one file. It starts by itself in setFile
 * (so set everything else first), runs on a worker thread and answers the listener on the main
 * thread: onProgress(bytes written, body length) while the body is sent, then onSuccess for
 * status 200 or onFailure(code): the HTTP status of any other answer, or -1 (no answer),
 * -2 (timeout), -3 (bad URL), -4 (file can't be read).
 */
public class UploadRequest {

    private String url;
    private int timeout = 30000;
    private final List<String[]> params = new ArrayList<>();

    public void setUrl(String url) {
        this.url = url;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void addParam(String key, String value) {
        params.add(new String[]{key, value});
    }

    /** Sets the listener and the file sent as part field, and starts the upload. */
    public void setFile(final UploadListener listener, final String field, final String path) {
        // These copies are taken now, so setUrl, setTimeout or addParam called after setFile can't
        // change a running upload; the param arrays are shared, but addParam always adds new ones.
        final String url = this.url;
        final int timeout = this.timeout;
        final List<String[]> params = new ArrayList<>(this.params);
        HttpSupport.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = path == null ? null : new File(path);
                // A null, missing, directory or unreadable path fails with ERROR_FILE before any
                // connection is opened.
                if (file == null || !file.isFile() || !file.canRead()) {
                    HttpSupport.fail(listener, HttpSupport.ERROR_FILE);
                    return;
                }
                // A random UUID with its dashes removed makes the boundary unlikely to occur in
                // parameter values or file bytes.
                String boundary = "----JKBoundary" + UUID.randomUUID().toString().replace("-", "");
                byte[] head = head(boundary, params, field, file.getName());
                // The CRLF ends the file data, and the trailing "--" marks the last part; with the
                // 46-character boundary this is always 54 bytes.
                byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
                // This is the exact body length that fixed-length streaming requires; e.g. a
                // 300-byte head, a 10,000-byte file and the 54-byte tail give 10,354. The file
                // must keep that size until it is sent, or the bytes written won't match.
                long total = head.length + file.length() + tail.length;

                HttpURLConnection conn = null;
                try {
                    // A non-http URL makes this cast throw ClassCastException, which codeOf maps
                    // to ERROR_URL, as it does a malformed URL.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    // Sends a fixed Content-Length and streams the body, so the file is not
                    // buffered whole in memory.
                    conn.setFixedLengthStreamingMode(total);
                    OutputStream out = conn.getOutputStream();
                    try {
                        Progress progress = new Progress(listener, total);
                        out.write(head);
                        progress.add(head.length);
                        InputStream in = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                progress.add(n);
                            }
                        } finally {
                            in.close();
                        }
                        out.write(tail);
                        progress.add(tail.length);
                    } finally {
                        out.close();
                    }
                    // Runs only after the body stream is closed; it reads the status and answer
                    // and posts success or failure.
                    HttpSupport.finish(conn, listener);
                } catch (IOException | RuntimeException e) {
                    HttpSupport.log(url, e);
                    HttpSupport.fail(listener, HttpSupport.codeOf(e));
                } finally {
                    // The connection is released whether the upload succeeded, failed, or finish
                    // threw.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** The text parts, then the file part's header. */
    private static byte[] head(String boundary, List<String[]> params, String field, String fileName) {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(quote(p[0])).append("\"\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                    .append(p[1] == null ? "" : p[1]).append("\r\n");
        }
        // The type is guessed from the file name's extension; an unknown type falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(fileName);
        sb.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(quote(field))
                .append("\"; filename=\"").append(quote(fileName)).append("\"\r\n")
                .append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        // Double quotes become %22 and CR/LF are dropped, so a name can't close the quoted value
        // or start a new header line; null becomes empty.
        return s == null ? "" : s.replace("\"", "%22").replace("\r", "").replace("\n", "");
    }

    /** Posts onProgress to the main thread each time another whole percent has been written. */
    private static final class Progress {
        private final UploadListener listener;
        private final long total;
        private long current;
        /**
         * Starts at -1 so the first add always posts, even at 0%.
         */
        private int lastPercent = -1;

        Progress(UploadListener listener, long total) {
            this.listener = listener;
            this.total = total;
        }

        void add(int n) {
            current += n;
            // Integer percent, e.g. with total 1,000: adding 10 gives 1% and posts, and adding 5
            // more still gives 1% and is skipped. total is never zero, because head always holds
            // the file part's header.
            int percent = (int) (current * 100 / total);
            if (listener == null || percent == lastPercent) {
                return;
            }
            lastPercent = percent;
            // Clamped because onProgress takes ints; a body over Integer.MAX_VALUE bytes reports
            // the capped value.
            final int cur = (int) Math.min(current, Integer.MAX_VALUE);
            final int all = (int) Math.min(total, Integer.MAX_VALUE);
            HttpSupport.onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(cur, all);
                }
            });
        }
    }
}
