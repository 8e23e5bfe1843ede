package com.cynedor.facepass.activity;

import com.dalbeto.callback.RequestCallback;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.Map;

class AreaListLoadCallback
    implements RequestCallback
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
        if (loadMode == 0) {
            activity.listView.setRefreshing(false, true);
        } else {
            if (loadMode == 1) {
                activity.listView.setLoadingMore(false, true);
            }
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseBrands(response);
        if (result.equals("")) {
            if (loadMode == 0) {
                activity.items.clear();
                if (activity.header == null) {
                    activity.items.add(new FPBrandItemData1("", ""));
                }
            }
            ArrayList<FPBrandItemData1> fpBrandItemData = AccountState.getInstance().getBrands();
            for (FPBrandItemData1 newBrand : fpBrandItemData) {
                // insert before the last entry
                int index = ((activity.items.size() -1) >= 0? (activity.items.size() -1) :0);
                activity.items.add(index, newBrand);
            }
            if (fpBrandItemData.size() < 10) {
                activity.listView.setPullEnabled(false, 0);
                activity.listView.setPullEnabled(false, 1);
            } else {
                activity.listView.setPullEnabled(true, 1);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(result, 1);
        }
        if (loadMode == 0) {
            activity.listView.setRefreshing(false, true);
        } else {
            if (loadMode == 1) {
                activity.listView.setLoadingMore(false, true);
            }
        }
    }
}
