/*
 * Handles the reply to the phone-check request on the registration screen. An empty parsed result
 * opens FPRegister2Activity_ carrying the typed account; any other parsed text is toasted. Loading
 * is dismissed in every case.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class RegisterStepCallback implements HttpListener {
   final FPRegisterActivity activity;

   RegisterStepCallback(FPRegisterActivity activity) {
      this.activity = activity;
   }

   public void onFailure(int errorCode) {
      this.activity.dismissLoading();
      ToastUtils2.showToast("", 1);
   }

   public void onSuccess(Map<String, String> headers, String result, byte[] data) {
      result = ApiResponseParser.parsePhoneCheckResult(result);
      if(result.equals("")) {
         Intent intent = new Intent(this.activity, FPRegister2Activity_.class);
         // The account text is read when the reply arrives, not when the request was sent, so any
         // edits made while waiting are what gets passed on.
         intent.putExtra("Account", this.activity.accountInput.getInputText());
         this.activity.openActivity(intent);
      } else {
         ToastUtils2.showToast(result, 1);
      }

      this.activity.dismissLoading();
   }
}
