/*
 * Click listener that opens the change-password screen by calling openChangePassword() on
 * FPSettingActivity_ when clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionThreeClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionThreeClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.openChangePassword();
   }
}
