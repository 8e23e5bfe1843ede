/*
 * Handles the change-password reply. An empty parsed result opens FPMainActivity_ with the
 * "Logout" extra set to true and finishes this screen; any other parsed text is toasted. Loading
 * is dismissed on success, error and failure alike.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ReplacePasswordCallback implements HttpListener {
   final FPReplacePasswordActivity activity;

   ReplacePasswordCallback(FPReplacePasswordActivity activity) {
      this.activity = activity;
   }

   public void onFailure(int errorCode) {
      this.activity.dismissLoading();
      ToastUtils2.showToast("", 1);
   }

   public void onSuccess(Map<String, String> headers, String result, byte[] data) {
      // Only an empty parsed string is treated as success; any other value is shown as the message
      // text.
      result = ApiResponseParser.parseChangePasswordResult(result);
      if(result.equals("")) {
         ToastUtils2.showToast("", 1);
         Intent intent = new Intent(this.activity, FPMainActivity_.class);
         intent.putExtra("Logout", true);
         this.activity.openActivity(intent);
         this.activity.finish();
      } else {
         ToastUtils2.showToast(result, 1);
      }

      this.activity.dismissLoading();
   }
}
