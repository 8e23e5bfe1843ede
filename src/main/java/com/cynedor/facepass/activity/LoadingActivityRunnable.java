package com.cynedor.facepass.activity;

/**
 * The deferred advance step: counts one step and calls routeNext when run.
 */
class LoadingActivityRunnable implements Runnable {
    final FPLoadingActivity_ activity;

    LoadingActivityRunnable(FPLoadingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishedSteps++;
        activity.routeNext();
    }
}
