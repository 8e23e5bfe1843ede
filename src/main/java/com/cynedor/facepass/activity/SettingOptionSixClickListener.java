/*
 * Click listener that calls closeActivity() on FPSettingActivity_, the same action as
 * SettingOptionSevenClickListener.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionSixClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionSixClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.closeActivity();
   }
}
