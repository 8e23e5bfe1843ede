package com.dalbeto.algorithm;

/**
 * Receives the file path of a chosen picture, or null when none was chosen.
 */
public interface PictureCallback {
    void onResult(String path);
}
