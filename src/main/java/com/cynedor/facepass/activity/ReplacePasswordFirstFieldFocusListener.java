/*
 * Sets oldPasswordLayout selected while the attached field has focus and clears it when focus
 * leaves, highlighting the active input row.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordFirstFieldFocusListener implements View.OnFocusChangeListener {
   final FPReplacePasswordActivity activity;

   ReplacePasswordFirstFieldFocusListener(FPReplacePasswordActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.oldPasswordLayout.setSelected(hasFocus);
   }
}
