package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * 添加产品 - 网络请求回调
 */
class AddBrandCallback implements HttpListener {

    AddBrandCallback(FPAddBrandDialog fpaddbranddialog) {
        super();
        dialog = fpaddbranddialog;
    }

    @Override
    public void onFailure(int i) {
        ToastUtils2.showToast("", 1);
        this.dialog.dismissLoading();
        this.dialog.finish();
    }

    @Override
    public void onSuccess(Map<String, String> map, String s, byte bytes[]) {
        String s1 = ApiResponseParser.parseResultOrFallback(s, "网络异常");
        if (s1.equals("")) //成功
        {
            ToastUtils2.showToast("", 1);
            this.dialog.setResult(-1);
            this.dialog.dismissLoading();
        } else
        //失败
        {
            ToastUtils2.showToast(s1, 1);
            this.dialog.dismissLoading();
        }
        this.dialog.finish();
    }

    final FPAddBrandDialog dialog;
}
