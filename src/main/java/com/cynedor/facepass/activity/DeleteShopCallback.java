package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * On success the deleted store's code goes back as "ShopId", so the list can drop it as the
 * current store, and the form closes.
 */
class DeleteShopCallback implements HttpListener {

    final FPModifyStoreActivity activity;

    DeleteShopCallback(FPModifyStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parseResultOrFallback(response, "网络异常");
        activity.dismissLoading();
        if (result.equals("")) {
            ToastUtils2.showToast("删除成功", 1);
            Intent intent = new Intent();
            intent.putExtra("ShopId", activity.shopData.areacode);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtils2.showToast(result, 1);
        }
    }
}
