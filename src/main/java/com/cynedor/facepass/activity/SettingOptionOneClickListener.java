/*
 * Click listener that calls togglePush() on FPSettingActivity_ each time its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionOneClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionOneClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.togglePush();
   }
}
