package com.cynedor.facepass.activity;

/**
 * Defers a routeNext call to whatever runs this Runnable.
 */
class LoadingActivityRunnable implements Runnable {
    final FPLoadingActivity_ activity;

    LoadingActivityRunnable(FPLoadingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.routeNext();
    }
}
