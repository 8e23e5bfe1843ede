/*
 * Delayed callback that calls loadData(0) on FPStoreListFragment when run, the same call the
 * list's refresh listener makes.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.DelayedCallback;

class StoreListFragmentRefreshCallback implements DelayedCallback {
   final FPStoreListFragment fragment;

   StoreListFragmentRefreshCallback(FPStoreListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.loadData(0);
   }
}
