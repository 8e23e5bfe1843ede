/*
 * Handles the server reply to an add-member request from FPAddVipActivity. When the parsed result
 * is empty it shows a toast, sets RESULT_OK and closes the activity; any other parsed text is
 * shown as a toast instead.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class AddVipCallback2 implements HttpListener {
   final FPAddVipActivity activity;

   AddVipCallback2(FPAddVipActivity activity) {
      this.activity = activity;
   }

   public void onFailure(int errorCode) {
      ToastUtils2.showToast("网络异常", 1);
      this.activity.dismissLoading();
   }

   public void onSuccess(Map<String, String> headers, String result, byte[] data) {
      result = ApiResponseParser.parseResultOrFallback(result, "网络异常");
      if(result.equals("")) {
         ToastUtils2.showToast("注册成功", 1);
         this.activity.setResult(Activity.RESULT_OK);
         this.activity.finish();
      } else {
         ToastUtils2.showToast(result, 1);
      }

      // Runs after both branches, so the loading indicator is cleared whatever the parsed outcome,
      // just as onFailure does.
      this.activity.dismissLoading();
   }
}
