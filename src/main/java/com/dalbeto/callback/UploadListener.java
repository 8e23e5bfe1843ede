package com.dalbeto.callback;

/**
 * Result of an upload, plus the progress of writing the request body.
 */
public interface UploadListener extends HttpListener {
    /**
     * current bytes of total have been written. Delivered on the main thread.
     */
    void onProgress(int current, int total);
}
