/*
 * Task that sleeps for one second in doInBackground, then calls stopPush() on the
 * ConnectionCallback singleton in onComplete.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.task.BackgroundTask;

class SettingPushStopCallback implements BackgroundTask {
   final FPSettingActivity activity;

   SettingPushStopCallback(FPSettingActivity activity) {
      this.activity = activity;
   }

   public void doInBackground() {
      try {
         // An interrupt ends the wait early and is only logged, because the exception is not
         // rethrown.
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }

   public void onComplete() {
      ConnectionCallback.getInstance().stopPush();
   }
}
