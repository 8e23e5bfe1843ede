/*
 * First step of password recovery. checkPhone asks the server whether the phone number is
 * registered. verifyCode submits the SMS code through the SMS SDK, and onVerifySuccess opens the
 * second step with the number as the Account extra. An SMS event handler made in the constructor
 * is registered in setupListeners and unregistered in onDestroy. The keyboard opens on the phone
 * field whenever the window gains focus.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKViewSwitcher;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;

public class FPForgotActivity extends FPBaseActivity
{

    EventHandler eventHandler;
    /**
     * Not assigned in this class; onVerifyFail checks it for null before using it.
     */
    ForgotCountDownTimer countDownTimer;

    TextView countDownText;

    JKEditText phoneEdit;

    JKEditText codeEdit;

    TextView verifyCodeLabel;

    JKViewSwitcher verifySwitcher;

    public FPForgotActivity()
    {
        eventHandler = new SmsEventHandler(this);
    }

    void showKeyboard()
    {
        JKSystem.OpenKeyboard(phoneEdit);
    }

    void setupListeners()
    {
        // Registration here is paired with the unregister call in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
        codeEdit.setOnKeyListener(new ForgotKeyListener(this));
    }

    void checkPhone()
    {
        // An empty number only shows a toast; otherwise a loading dialog stays up while
        // ForgotCallback handles the registration check.
        if (phoneEdit.getInputText().length() == 0)
            ToastUtils2.showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", 1);
        else
        {
            showLoading("\u6b63\u5728\u68c0\u67e5\u624b\u673a\u53f7\u72b6\u6001...");
            ApiRequests.buildIsRegisteredRequest(new ForgotCallback(this), phoneEdit.getInputText());
        }
    }

    void verifyCode()
    {
        // Both number and code must be non-empty; the submit call returns without a result, so the
        // loading dialog stays until onVerifySuccess or onVerifyFail dismisses it.
        if (phoneEdit.getInputText().length() == 0)
            ToastUtils2.showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", 1);
        else if (codeEdit.getInputText().length() == 0)
            ToastUtils2.showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", 1);
        else
        {
            showLoading("\u6b63\u5728\u9a8c\u8bc1");
            // "86" is the country calling code of the phone number
            SMSSDK.submitVerificationCode("86", phoneEdit.getInputText(), codeEdit.getInputText());
        }
    }

    void onVerifySuccess()
    {
        dismissLoading();
        ToastUtils2.showToast("\u9a8c\u8bc1\u6210\u529f", 1);
        Intent forgotIntent = new Intent(this, FPForgot2Activity_.class);
        // Passed under Account, the key FPForgot2Activity_ reads when it starts.
        forgotIntent.putExtra("Account", phoneEdit.getInputText());
        openActivity(forgotIntent);
    }

    void onVerifyFail()
    {
        dismissLoading();
        ToastUtils2.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7\u7801", 1);
        if (countDownTimer != null)
        {
            // Runs the timer's finish step at once and then cancels it, so the countdown ends
            // early after a failed check.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Unregistered after super.onDestroy so the SMS SDK no longer holds this activity's
        // handler.
        SMSSDK.unregisterEventHandler(eventHandler);
    }



    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            showKeyboard();
    }

}
