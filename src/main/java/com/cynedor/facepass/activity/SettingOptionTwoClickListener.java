/*
 * Click listener that calls openAbout() on FPSettingActivity_ each time its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionTwoClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionTwoClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.openAbout();
   }
}
