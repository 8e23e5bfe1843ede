/*
 * Runnable that asks the registration activity to show the keyboard each time it runs.
 */
package com.cynedor.facepass.activity;

class RegisterPostRunnable implements Runnable {
   final FPRegisterActivity_ activity;

   RegisterPostRunnable(FPRegisterActivity_ activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showKeyboard();
   }
}
