package com.cynedor.facepass.activity;

import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.task.BackgroundTask;

/**
 * Push switched on in the drawer: waits for the toggle to settle, then resumes push.
 */
class EnablePushTask implements BackgroundTask {
    final FPMainActivity activity;

    EnablePushTask(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        ConnectionCallback.getInstance().resumePush();
    }
}
