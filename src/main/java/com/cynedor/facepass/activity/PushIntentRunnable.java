/*
 * Captures the activity and the push intent it received, so that run can later hand both to the
 * static callSuperHandlePushIntent helper.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

/**
 * Runs the base push-intent handling one main-loop message later.
 */
class PushIntentRunnable implements Runnable {
    final FPMainActivity_ activity;
    final Intent intent;

    PushIntentRunnable(FPMainActivity_ activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        FPMainActivity_.callSuperHandlePushIntent(activity, intent);
    }
}
