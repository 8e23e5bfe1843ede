/*
 * Handles the login made right after registering. parseLoginResult receives the account and the
 * typed password. An empty message opens the login screen with a "Register" extra set to true and
 * finishes this screen; any other message is toasted.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;

import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.Map;

class Register3RegisterHandler implements HttpListener {
    final FPRegister3Activity activity;

    Register3RegisterHandler(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        String message = ApiResponseParser.parseLoginResult(body, activity.account, activity.passwordInput.getInputText());
        if (message.equals("")) {
            activity.dismissLoading();
            Intent intent = new Intent(activity, FPLoginActivity_.class);
            intent.putExtra("Register", true);
            activity.openActivity(intent);
            // Finishing this screen keeps it out of the back stack behind the login screen.
            activity.finish();
            return;
        }
        ToastUtils2.showToast(message, 1);
        activity.dismissLoading();
    }
}
