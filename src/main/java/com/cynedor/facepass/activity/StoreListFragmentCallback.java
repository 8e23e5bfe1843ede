package com.cynedor.facepass.activity;

import com.dalbeto.listener.RefreshListener;

class StoreListFragmentCallback implements RefreshListener {
   final FPStoreListFragment fragment;

   StoreListFragmentCallback(FPStoreListFragment fragment) {
      this.fragment = fragment;
   }

   public void onRefresh() {
      this.fragment.loadData(0);
   }

   public void onLoadMore() {
      this.fragment.listView.setLoadMoreState(true, false);
   }
}
