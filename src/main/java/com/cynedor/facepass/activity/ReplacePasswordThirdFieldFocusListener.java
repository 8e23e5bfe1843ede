/*
 * Sets confirmPasswordLayout selected while the attached field holds focus and clears it on focus
 * loss, highlighting that input row.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReplacePasswordThirdFieldFocusListener implements View.OnFocusChangeListener {
   final FPReplacePasswordActivity activity;

   ReplacePasswordThirdFieldFocusListener(FPReplacePasswordActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.confirmPasswordLayout.setSelected(hasFocus);
   }
}
