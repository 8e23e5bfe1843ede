/*
 * Focus handler that marks the store activity's address row selected while the field has focus,
 * and clears it otherwise.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreAddressFocusListener implements View.OnFocusChangeListener {
   final FPModifyStoreActivity activity;

   StoreAddressFocusListener(FPModifyStoreActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.addressLayout.setSelected(hasFocus);
   }
}
