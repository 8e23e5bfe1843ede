/*
 * Fills FPAreaListActivity's areas list after a brand request. The parse call only yields success
 * or an error text; the entries themselves are then read from the shared AccountState brands. Mode
 * 0 rebuilds the list, mode 1 adds to it, and each mode ends its own header or footer state.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.Map;

class AreaListLoadCallback
    implements HttpListener
{

    final FPAreaListActivity activity;
    final int loadMode;

    AreaListLoadCallback(FPAreaListActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("", 1);
        // Mode 0 ends the header state; mode 1 also undoes the pageIndex increment made before
        // load-more. Any other mode changes nothing.
        if (loadMode == 0) {
            activity.listView.setHeaderState(false, true);
        } else {
            if (loadMode == 1) {
                activity.pageIndex -= 1;
                activity.listView.setFooterState(false, true);
            }
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseBrands(response);
        if (result.equals("")) {
            if (loadMode == 0) {
                activity.areas.clear();
                // Without a selected area, a placeholder entry with an empty second value goes in
                // first, so brands can be inserted ahead of it.
                if (activity.selectArea == null) {
                    activity.areas.add(new FPBrandItemData1("添加品牌", ""));
                }
            }
            ArrayList<FPBrandItemData1> brands = AccountState.getInstance().getBrands();
            // Example with no selected area: [add] plus brands A and B puts A at 0, then B at 1,
            // ending as [A, B, add].
            for (FPBrandItemData1 newBrand : brands) {
                // insert before the last entry (the add entry), or append when there is none
                int index = activity.selectArea == null ? activity.areas.size() - 1 : activity.areas.size();
                activity.areas.add(index, newBrand);
            }
            // Fewer than 10 brands switches both footer modes off; 10 or more switches only mode 1
            // on.
            if (brands.size() < 10) {
                activity.listView.setFooterMode(false, 0);
                activity.listView.setFooterMode(false, 1);
            } else {
                activity.listView.setFooterMode(true, 1);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            // On an error text the list is left untouched, and a load-more rolls back pageIndex.
            if (loadMode == 1) {
                activity.pageIndex -= 1;
            }
            ToastUtils2.showToast(result, 1);
        }
        // Header and footer state end here for both outcomes, matching the mode that started the
        // request.
        if (loadMode == 0) {
            activity.listView.setHeaderState(false, true);
        } else {
            if (loadMode == 1) {
                activity.listView.setFooterState(false, true);
            }
        }
    }
}
