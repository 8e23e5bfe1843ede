/*
 * Click listener that calls closeActivity() on FPSettingActivity_, the same action as
 * SettingOptionSixClickListener.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionSevenClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionSevenClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.closeActivity();
   }
}
