/*
 * Item click listener that passes the clicked row's position to openEditStore(); the view and id
 * arguments are not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class StoreListItemClickListener implements AdapterView.OnItemClickListener {
   final FPStoreListFragment_ fragment;

   StoreListItemClickListener(FPStoreListFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.fragment.openEditStore(position);
   }
}
