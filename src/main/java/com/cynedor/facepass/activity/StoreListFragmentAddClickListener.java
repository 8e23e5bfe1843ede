/*
 * Click listener that calls reload() on FPStoreListFragment_ whenever its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreListFragmentAddClickListener implements View.OnClickListener {
   final FPStoreListFragment_ fragment;

   StoreListFragmentAddClickListener(FPStoreListFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.reload();
   }
}
