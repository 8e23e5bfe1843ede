package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DelayedCallback;

class StoreListFragmentRefreshCallback implements DelayedCallback {
   final FPStoreListFragment fragment;

   StoreListFragmentRefreshCallback(FPStoreListFragment fragment) {
      this.fragment = fragment;
   }

   public void onCallback() {
      this.fragment.loadData(0);
   }
}
