/*
 * Provides a change-password screen with old, new and confirm fields. setupListeners attaches key
 * and focus listeners, opens the keyboard on the old-password field and masks the new and confirm
 * fields. togglePasswordVisibility flips both between masked and plain text together with the
 * toggle icon. submitChangePassword validates the fields and sends the request with the stored
 * username.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

public class FPReplacePasswordActivity extends FPBaseActivity{
	JKEditText newPasswordInput;
	JKEditText oldPasswordInput;
	LinearLayout oldPasswordLayout;
	ImageButton visibilityToggle;
	LinearLayout newPasswordLayout;
	JKEditText confirmPasswordInput;
	LinearLayout confirmPasswordLayout;
	/**
	 * Tracks whether the new and confirm fields show plain text; this class never switches the
	 * old-password field.
	 */
	private boolean passwordVisible =false;
	@Override
	public void finish() {
		JKSystem.CloseKeyboard();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	void setupListeners(){
		confirmPasswordInput.setOnKeyListener(new ReplacePasswordKeyListener(this));
		oldPasswordInput.setOnFocusChangeListener(new ReplacePasswordFirstFieldFocusListener(this));
		newPasswordInput.setOnFocusChangeListener(new ReplacePasswordSecondFieldFocusListener(this));
		confirmPasswordInput.setOnFocusChangeListener(new ReplacePasswordThirdFieldFocusListener(this));
		showKeyboard();
		newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Resetting here keeps the flag in line with the masked state just applied, so the first
		// toggle reveals the text.
		passwordVisible =false;
	}
	 void closeActivity(){
		finish();
	}
	 void togglePasswordVisibility(){
		// Both fields and the icon change together, so the icon matches passwordVisible after each
		// toggle.
		if(passwordVisible){
			passwordVisible =false;
			newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			visibilityToggle.setImageResource(R.mipmap.btn_biye);
		}else{
			passwordVisible =true;
			newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			visibilityToggle.setImageResource(R.mipmap.btn_kaiye);
		}
	}
	void showKeyboard() {
		JKSystem.OpenKeyboard(oldPasswordInput);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			showKeyboard();
		}
	}
	void submitChangePassword(){
		// Checks run in the order old, new, confirm, then match; the first failure shows its toast
		// and returns without a request. Matching is exact, so "abc" and "abc " differ.
		if(oldPasswordInput.getInputText().length()==0){
			ToastUtils2.showToast("旧密码不能为空",1);
			return;
		}
		if(newPasswordInput.getInputText().length()==0){
			ToastUtils2.showToast("新密码不能为空",1);
			return;
		}
		if(confirmPasswordInput.getInputText().length()==0){
			ToastUtils2.showToast("确认密码不能为空",1);
			return;
		}
		if(confirmPasswordInput.getInputText().equals(newPasswordInput.getInputText())==false){
			ToastUtils2.showToast("两次输入密码必须一致",1);
			return;
		}
		showLoading("正在修改密码...");
		// Only the old and new passwords are sent, with the username from AccountState;
		// ReplacePasswordCallback handles the reply.
		ApiRequests.buildChangePasswordRequest(new ReplacePasswordCallback(this), AccountState.getInstance().getUsername(), oldPasswordInput.getInputText(),newPasswordInput.getInputText());
	}


}
