/*
 * Focus handler that keeps the store activity's name row selected exactly while the name field
 * holds focus.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreNameFocusListener implements View.OnFocusChangeListener {
   final FPModifyStoreActivity activity;

   StoreNameFocusListener(FPModifyStoreActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.nameLayout.setSelected(hasFocus);
   }
}
