/*
 * Handles the shop list reply for the city store list. On success the activity's shop list is
 * rebuilt and the adapter redrawn; a parsed error only shows a toast and keeps the old rows. Both
 * outcomes, like a network failure, end by resetting the list header and hiding the loading
 * dialog.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fills the shop list. With "show all", an empty shop (shown as all stores) goes first. In single
 * choice the row named by the "Store" extra is marked.
 */
class CityStoreListCallback implements HttpListener {
    final FPCityStoreListActivity activity;
    final int loadType;

    CityStoreListCallback(FPCityStoreListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        // The same header call and dismissal end both callbacks, so a failed load leaves the list
        // in the same state as a finished one.
        activity.listView.setHeaderState(false, true);
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPShopData1> loadedShops = new ArrayList<>();
        String result = ApiResponseParser.parseShops(body, loadedShops);
        if (result.equals("")) {
            // Cleared before refilling, so a refresh replaces the rows instead of appending to
            // them.
            activity.shops.clear();
            if (activity.showAll) {
                // The placeholder takes index 0, so loaded shop k ends up at index k+1 in the
                // adapter's list.
                activity.shops.add(new FPShopData1());
            }
            activity.shops.addAll(loadedShops);
            // isCheck is assigned for every row, so non-matching rows are unticked; several shops
            // sharing the areaname would all be ticked.
            if (activity.type == 0 && activity.storeName != null) {
                for (FPShopData1 shop : activity.shops) {
                    shop.isCheck = activity.storeName.equals(shop.areaname);
                }
            }
            // Needed because shops was changed in place; without it the list keeps drawing the old
            // rows.
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(result, 1);
        }
        activity.listView.setHeaderState(false, true);
        activity.dismissLoading();
    }
}
