package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * Permission reply for a brand. On success the brand becomes the current one (code, name and
 * permission in AccountState), its stores are loaded and the report tab reloads for it.
 */
class SwitchBrandCallback implements HttpListener {
    final FPMainActivity activity;
    final String areaCode;
    final String areaName;

    SwitchBrandCallback(FPMainActivity activity, String areaCode, String areaName) {
        this.activity = activity;
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        String message = ApiResponseParser.parsePermissionResult(body, areaCode, areaName);
        activity.dismissLoading();
        if (message.equals("")) {
            activity.tvAreaName.setText(areaName);
            FPMainActivity.callLoadStore(activity, areaCode);
            activity.reportFragment.onHiddenChanged(false);
        } else {
            ToastUtils2.showToast(message, 1);
        }
    }
}
