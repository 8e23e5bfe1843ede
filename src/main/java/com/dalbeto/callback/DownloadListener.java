package com.dalbeto.callback;

/**
 * Events of a download to a file.
 */
public interface DownloadListener {
    /**
     * 1 = the file is complete, 0 = still running, any other value = failed.
     */
    void onStatusChanged(int status);

    void onProgress(int current, int total);
}
