/*
 * Login screen that checks that account and password are non-empty, then closes the keyboard,
 * shows a loading dialog and sends a login request through ApiRequests, with FPLoginCallback
 * handling the reply. It also opens the register and forgot-password screens, offers a dialog for
 * editing the stored inner server address, and hands back presses to a double-press exit helper.
 * The subclass binds both edit fields before bindEvents runs.
 */
package com.cynedor.facepass.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.dalbeto.app.AppManager;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.InnerAddressConfig;

public class FPLoginActivity extends FPBaseActivity {
    String exitPrompt;
    JKEditText jketAccount;
    JKEditText jketPassword;

    void bindEvents() {
        // Key presses in the password field go to FPLoginPasswordKeyListener.
        this.jketPassword.setOnKeyListener(new FPLoginPasswordKeyListener(this));
        showKeyboard();
    }

    void showKeyboard() {
        JKSystem.OpenKeyboard(this.jketAccount);
    }

    void login() {
        // The account is checked first, so when both fields are empty only the account toast
        // appears; each failed check shows one toast and sends nothing.
        if (this.jketAccount.getInputText().length() == 0) {
            ToastUtils2.showToast("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a", 1);
        } else if (this.jketPassword.getInputText().length() == 0) {
            ToastUtils2.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", 1);
        } else {
            // The keyboard is closed and the loading dialog shown before the request goes out.
            JKSystem.CloseKeyboard();
            showLoading("\u6b63\u5728\u767b\u5f55...");
            ApiRequests.buildLoginRequest(new FPLoginCallback(this), this.jketAccount.getInputText(),
                    this.jketPassword.getInputText());
        }
    }

    void openRegister() {
        openActivity(new Intent(this, FPRegisterActivity_.class));
    }

    void openForgot() {
        openActivity(new Intent(this, FPForgotActivity_.class));
    }

    void showServerDialog() {
        // Prefilled with the stored inner address; the OK button passes this EditText to
        // FPLoginServerAddressClickListener, while Cancel has no listener and only dismisses the
        // dialog.
        final EditText innerAddr = new EditText(getApplicationContext());
        innerAddr.setText(InnerAddressConfig.getInstance().getInnerAddr());
        innerAddr.setBackgroundColor(Color.WHITE);
        innerAddr.setTextColor(Color.BLACK);
        new AlertDialog.Builder(this).setTitle("\u914d\u7f6e\u7f51\u5740").setIcon(android.R.drawable.ic_dialog_info)
                .setView(innerAddr).setPositiveButton("\u786e\u5b9a", new FPLoginServerAddressClickListener(this, innerAddr))
                .setNegativeButton("\u53d6\u6d88", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose Register extra is true triggers this; it toasts, opens the main
        // screen and finishes this one, while other intents stop after super.
        if (intent.getBooleanExtra("Register", false)) {
            ToastUtils2.showToast("\u6ce8\u518c\u6210\u529f", 1);
            openActivity(new Intent(this, FPMainActivity_.class));
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The message is exitPrompt followed by the application name in double quotes, so a prompt
        // P and name N give P"N", passed along with 2000.
        AppManager.exitOnDoubleBack(2000, this.exitPrompt + "\"" + JKSystem.GetApplicationName() + "\"");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
