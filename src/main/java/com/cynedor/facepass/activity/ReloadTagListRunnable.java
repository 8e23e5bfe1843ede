package com.cynedor.facepass.activity;

/**
 * Runs after the text-tag dialog returned a saved tag: loads the tag lists again.
 */
class ReloadTagListRunnable implements Runnable {
    final FPModifyVipActivity activity;

    ReloadTagListRunnable(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resultChanged = true;
        this.activity.loadTags(this.activity.vipId);
    }
}
