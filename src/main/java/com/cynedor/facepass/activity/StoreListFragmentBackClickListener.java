/*
 * Click listener that calls openAddStore() on FPStoreListFragment_ whenever its attached view is
 * clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class StoreListFragmentBackClickListener implements View.OnClickListener {
   final FPStoreListFragment_ fragment;

   StoreListFragmentBackClickListener(FPStoreListFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.openAddStore();
   }
}
