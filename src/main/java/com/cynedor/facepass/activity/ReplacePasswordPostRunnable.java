package com.cynedor.facepass.activity;

class ReplacePasswordPostRunnable implements Runnable {
   final FPReplacePasswordActivity_ activity;

   ReplacePasswordPostRunnable(FPReplacePasswordActivity_ activity) {
      this.activity = activity;
   }

   public void run() {
      FPReplacePasswordActivity_.access$2800(this.activity);
   }
}
