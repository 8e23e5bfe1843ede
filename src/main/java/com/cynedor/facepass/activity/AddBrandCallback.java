/*
 * Handles the server reply to the add-product request from FPAddBrandDialog: every outcome shows a
 * toast, hides the loading indicator and closes the dialog, and only a successful reply marks the
 * result as OK.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * 添加产品 - 网络请求回调
 */
class AddBrandCallback implements HttpListener {

    AddBrandCallback(FPAddBrandDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("", 1);
        this.dialog.dismissLoading();
        this.dialog.finish();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        String error = ApiResponseParser.parseResultOrFallback(body, "网络异常");
        // An empty string from the parser means success. Setting RESULT_OK before finish() lets
        // the caller tell success apart from failure or cancel.
        if (error.equals("")) //成功
        {
            ToastUtils2.showToast("", 1);
            this.dialog.setResult(Activity.RESULT_OK);
            this.dialog.dismissLoading();
        } else
        //失败
        {
            ToastUtils2.showToast(error, 1);
            this.dialog.dismissLoading();
        }
        this.dialog.finish();
    }

    final FPAddBrandDialog dialog;
}
