/*
 * Second step of password recovery: reads a new password twice and sends a reset request for the
 * account. The request goes out only when both entries are non-empty and equal, with a loading
 * dialog shown first. account is filled from the intent's Account extra by the subclass. The
 * keyboard opens on the new-password field whenever the window gains focus, and setupEnterKey
 * attaches a key listener to the confirmation field.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;

public class FPForgot2Activity extends FPBaseActivity
{

    /**
     * Stays null if the intent has no Account extra and is passed as-is to the reset request.
     */
    String account;

    JKEditText confirmPwdEdit;

    JKEditText newPwdEdit;



    void showKeyboard()
    {
        JKSystem.OpenKeyboard(newPwdEdit);
    }

    void setupEnterKey()
    {
        confirmPwdEdit.setOnKeyListener(new Forgot2KeyListener(this));
    }

    void submitNewPassword()
    {
        // Checks run in order and the first failure shows a toast and stops; two non-empty but
        // different entries are caught by the equals check.
        if (newPwdEdit.getInputText().length() == 0)
            ToastUtils2.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", 1);
        else if (confirmPwdEdit.getInputText().length() == 0)
            ToastUtils2.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", 1);
        else if (!newPwdEdit.getInputText().equals(confirmPwdEdit.getInputText()))
            ToastUtils2.showToast("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u5fc5\u987b\u4e00\u81f4", 1);
        else
        {
            showLoading("\u6b63\u5728\u91cd\u7f6e\u5bc6\u7801...");
            // The reset outcome is handled by Forgot2Callback.
            ApiRequests.buildForgetPasswordRequest(new Forgot2Callback(this), account, newPwdEdit.getInputText());
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            showKeyboard();
    }
}
