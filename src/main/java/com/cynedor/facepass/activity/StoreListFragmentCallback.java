/*
 * Refresh listener for the store list. A refresh calls loadData(0), while load-more fetches
 * nothing and only calls setFooterState(true, false).
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class StoreListFragmentCallback implements RefreshListener {
   final FPStoreListFragment fragment;

   StoreListFragmentCallback(FPStoreListFragment fragment) {
      this.fragment = fragment;
   }

   public void onRefresh() {
      this.fragment.loadData(0);
   }

   public void onLoadMore() {
      this.fragment.listView.setFooterState(true, false);
   }
}
