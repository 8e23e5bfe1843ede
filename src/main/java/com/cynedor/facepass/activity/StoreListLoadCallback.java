/*
 * Merges a shops reply into FPStoreListFragment's shops list and notifies the adapter. loadType 0
 * replaces the list and 1 appends to it. Afterwards header and footer states are reset according
 * to the load type, and failures toast and do the same without touching the list.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;

import java.util.ArrayList;
import java.util.Map;

class StoreListLoadCallback implements HttpListener {
   final int loadType;
   final FPStoreListFragment fragment;

   StoreListLoadCallback(FPStoreListFragment fragment, int loadType) {
      this.fragment = fragment;
      this.loadType = loadType;
   }

   public void onFailure(int errorCode) {
      ToastUtils2.showToast("", 1);
      if(this.loadType == 0) {
         this.fragment.listView.setHeaderState(false, true);
      } else if(this.loadType == 1) {
         this.fragment.listView.setFooterState(false, true);
      }

   }

   public void onSuccess(Map<String, String> headers, String result, byte[] data) {
      ArrayList<FPShopData1> loadedShops = new ArrayList<>();
      result = ApiResponseParser.parseShops(result, loadedShops);
      if(result.equals("")) {
         // Type 0 clears before adding, so 2 old shops plus 3 loaded gives 3, while type 1 keeps
         // them and gives 5. A parse error skips this, leaving the old list intact.
         if(this.loadType == 0) {
            this.fragment.shops.clear();
         }

         if(loadedShops.size() > 0) {
            this.fragment.shops.addAll(loadedShops);
         }

         this.fragment.adapter.notifyDataSetChanged();
      } else {
         ToastUtils2.showToast(result, 1);
      }

      // On success the header state is set for every load type, while onFailure sets it only for
      // type 0.
      this.fragment.listView.setHeaderState(false, true);
      if(this.loadType == 1) {
         this.fragment.listView.setFooterState(false, true);
      }

   }
}
