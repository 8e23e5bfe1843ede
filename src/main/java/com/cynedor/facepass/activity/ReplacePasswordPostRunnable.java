/*
 * Runnable that asks the change-password activity to show the keyboard each time it runs.
 */
package com.cynedor.facepass.activity;

class ReplacePasswordPostRunnable implements Runnable {
   final FPReplacePasswordActivity_ activity;

   ReplacePasswordPostRunnable(FPReplacePasswordActivity_ activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showKeyboard();
   }
}
