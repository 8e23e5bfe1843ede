package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

//定义自定义的监听接口实现类
class Forgot2Callback implements HttpListener {

    Forgot2Callback(FPForgot2Activity fpforgot2activity) {
        activity = fpforgot2activity;

    }

    @Override
    public void onFailure(int i) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> map, String s, byte bytes[]) {
        String s1 = ApiResponseParser.parseResetPasswordResult(s);
        if (s1.equals("")) {
            //成功
            ToastUtils2.showToast("", 1);
            Intent intent = new Intent(this.activity, FPLoginActivity_.class);
            this.activity.openActivity(intent);
            this.activity.finish();
        } else {
            //失败
            ToastUtils2.showToast(s1, 1);
        }
        this.activity.dismissLoading();
    }

    final FPForgot2Activity activity;



}
