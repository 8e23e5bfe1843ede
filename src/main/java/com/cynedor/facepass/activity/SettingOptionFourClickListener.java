/*
 * Click listener that calls openMyCard() on FPSettingActivity_ each time its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class SettingOptionFourClickListener implements View.OnClickListener {
   final FPSettingActivity_ activity;

   SettingOptionFourClickListener(FPSettingActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.openMyCard();
   }
}
