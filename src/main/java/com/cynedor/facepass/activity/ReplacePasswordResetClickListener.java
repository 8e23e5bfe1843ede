/*
 * Click listener that switches password visibility on the change-password screen by calling
 * togglePasswordVisibility() on FPReplacePasswordActivity_.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordResetClickListener implements View.OnClickListener {
   final FPReplacePasswordActivity_ activity;

   ReplacePasswordResetClickListener(FPReplacePasswordActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.togglePasswordVisibility();
   }
}
