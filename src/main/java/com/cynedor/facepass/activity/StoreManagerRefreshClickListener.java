/*
 * Click listener that calls openDrawer() on FPStoreManagerFragment_ whenever its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreManagerRefreshClickListener implements View.OnClickListener {
   final FPStoreManagerFragment_ fragment;

   StoreManagerRefreshClickListener(FPStoreManagerFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.openDrawer();
   }
}
