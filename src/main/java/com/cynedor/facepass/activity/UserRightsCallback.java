/*
 * Handles the reply listing the manager's stores: after the loading dialog is dismissed, it either
 * toasts the parser's error or decides whether the position and store arrows become visible.
 */
package com.cynedor.facepass.activity;

import android.view.View;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.Map;

/**
 * An area manager may change an employee's position and store only when the employee's store
 * (shopCode) is one of the manager's own stores, and never for the manager's own entry.
 */
class UserRightsCallback implements HttpListener {

    final FPModifyMemberActivity activity;
    final String shopCode;

    UserRightsCallback(FPModifyMemberActivity activity, String shopCode) {
        this.activity = activity;
        this.shopCode = shopCode;
    }

    @Override
    public void onFailure(int result) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        ArrayList<FPShopData1> shops = new ArrayList<>();
        String result = ApiResponseParser.parseShops(response, shops);
        activity.dismissLoading();
        // A non-empty result is an error message and ends the handling here.
        if (!result.equals("")) {
            ToastUtils2.showToast(result, 1);
            return;
        }
        // Editing one's own entry (the username equals the employee's phone number) leaves both
        // arrows hidden; with no employee loaded, this check is skipped.
        if (activity.employee != null && AccountState.getInstance().getUsername().equals(activity.employee.phoneNo)) {
            return;
        }
        for (FPShopData1 shop : shops) {
            // The first store whose areacode equals shopCode shows both arrows; with no match, the
            // arrows stay as they were.
            if (shop.areacode.equals(shopCode)) {
                activity.positionArrow.setVisibility(View.VISIBLE);
                activity.storeArrow.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
