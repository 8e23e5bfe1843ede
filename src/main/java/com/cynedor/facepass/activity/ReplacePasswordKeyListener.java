/*
 * Key listener for the password screen: Enter submits the change, and every other key passes
 * through unconsumed.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

class ReplacePasswordKeyListener implements View.OnKeyListener {
   final FPReplacePasswordActivity activity;

   ReplacePasswordKeyListener(FPReplacePasswordActivity activity) {
      this.activity = activity;
   }

   // Submits on Enter key release
   public boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      switch(keyCode) {
      case KeyEvent.KEYCODE_ENTER:
         result = defaultResult;
         // An Enter key-down returns false, and only the key-up submits and consumes the event, so
         // one press submits once. The case falls through into default, which returns the result.
         if(event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.submitChangePassword();
            result = true;
         }
      default:
         return result;
      }
   }
}
