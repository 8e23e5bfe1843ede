package com.dalbeto.callback;

import java.util.Map;

/**
 * Result of an HTTP request, delivered on the main thread.
 */
public interface HttpListener {
    /**
     * The server answered 200. headers holds the response headers (first value per name), body the
     * response text as UTF-8 and raw its bytes.
     */
    void onSuccess(Map<String, String> headers, String body, byte[] raw);

    /**
     * The request failed: code is the HTTP status of a non-200 answer, or a negative code
     * (see com.dalbeto.net.HttpRequest) when no answer came.
     */
    void onFailure(int code);
}
