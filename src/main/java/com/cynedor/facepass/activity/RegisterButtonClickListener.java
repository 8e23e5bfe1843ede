/*
 * Click listener that forwards every click on its view to the registration activity's
 * submitPhone().
 */
package com.cynedor.facepass.activity;

import android.view.View;

class RegisterButtonClickListener implements View.OnClickListener {
   final FPRegisterActivity_ activity;

   RegisterButtonClickListener(FPRegisterActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.submitPhone();
   }
}
