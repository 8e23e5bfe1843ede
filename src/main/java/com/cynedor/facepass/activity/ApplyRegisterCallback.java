/*
 * Checks whether a phone number is registered, and only then lets FPApplyFragment submit its
 * application.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ApplyRegisterCallback
    implements HttpListener
{

    final FPApplyFragment fragment;

    ApplyRegisterCallback(FPApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        String result = ApiResponseParser.parsePhoneCheckResult(response);
        // The parser's text doubles as a status: the exact already-registered message lets submit
        // run, an empty result means the number is not registered, and any other text is shown as
        // an error.
        if (result.equals("该用户已经注册")) {
            fragment.submit();
        } else {
            if (result.equals("")) {
                ToastUtils2.showToast("该手机号没有注册", 1);
            } else {
                ToastUtils2.showToast(result, 1);
            }
        }
    }
}
