/*
 * Click listener that calls logout() on FPSettingActivity_ each time its attached view is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionFiveClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionFiveClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.logout();
   }
}
