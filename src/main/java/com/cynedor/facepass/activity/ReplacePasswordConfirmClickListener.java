/*
 * Click listener that submits the password change through submitChangePassword(), the same method
 * the Enter-key listener calls.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordConfirmClickListener implements View.OnClickListener {
   final FPReplacePasswordActivity_ activity;

   ReplacePasswordConfirmClickListener(FPReplacePasswordActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.submitChangePassword();
   }
}
