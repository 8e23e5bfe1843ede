/*
 * Click listener that calls selectFirstTab() on FPStoreManagerFragment_ whenever its attached view
 * is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreManagerBackClickListener implements View.OnClickListener {
   final FPStoreManagerFragment_ fragment;

   StoreManagerBackClickListener(FPStoreManagerFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.selectFirstTab();
   }
}
