/*
 * Sets newPasswordLayout selected while the attached field has focus and clears it when focus
 * leaves, highlighting the active input row.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordSecondFieldFocusListener implements View.OnFocusChangeListener {
   final FPReplacePasswordActivity activity;

   ReplacePasswordSecondFieldFocusListener(FPReplacePasswordActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.newPasswordLayout.setSelected(hasFocus);
   }
}
