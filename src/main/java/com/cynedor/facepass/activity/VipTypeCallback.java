/*
 * Reply handler for the VIP type request: the loading dialog is dismissed first, then a parser
 * error is toasted or the type picker opens.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.prefs.AccountState;

import java.util.Map;

/**
 * The VIP types were fetched (and cached in AccountState by the parser): the type picker opens.
 */
class VipTypeCallback implements HttpListener {
    final FPModifyVipActivity activity;

    VipTypeCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        this.activity.dismissLoading();
        String error = ApiResponseParser.parseVipTypes(body);
        if (!error.equals("")) {
            ToastUtils2.showToast(error, 1);
        } else if (AccountState.getInstance().getVipTypes() != null) {
            this.activity.showVipTypeSelector();
        }
    }
}
