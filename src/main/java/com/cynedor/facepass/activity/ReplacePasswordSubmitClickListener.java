/*
 * Click listener that closes the change-password screen through closeActivity() on
 * FPReplacePasswordActivity_, without sending any request.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordSubmitClickListener implements View.OnClickListener {
   final FPReplacePasswordActivity_ activity;

   ReplacePasswordSubmitClickListener(FPReplacePasswordActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.closeActivity();
   }
}
