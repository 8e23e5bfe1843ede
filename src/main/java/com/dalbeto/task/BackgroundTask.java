package com.dalbeto.task;

/**
 * A job for TaskRunner: doInBackground runs off the main thread, then onComplete on the main thread.
 */
public interface BackgroundTask {
    void doInBackground();

    void onComplete();
}
