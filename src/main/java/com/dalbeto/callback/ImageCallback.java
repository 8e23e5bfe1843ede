package com.dalbeto.callback;

/**
 * Load progress of an image.
 */
public interface ImageCallback {
    /**
     * percent from 0 to 100.
     */
    void onProgress(int percent);

    void onComplete();
}
