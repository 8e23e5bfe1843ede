/*
 * Handles the phone-number step of registration: it tints the status bar, opens the keyboard on
 * accountInput whenever the window gains focus, and submitPhone checks the number before sending a
 * registration-status request.
 */
package com.cynedor.facepass.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class FPRegisterActivity extends FPBaseActivity{
	JKEditText accountInput;
	void showKeyboard(){
		JKSystem.OpenKeyboard(accountInput);
	}
	void initKeyListener(){
		accountInput.setOnKeyListener(new RegisterKeyListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent status bar is only requested on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Log.i("TAG", "Build.VERSION.SDK_INT =====" + Build.VERSION.SDK_INT + "  Build.VERSION_CODES.KITKAT====" + Build.VERSION_CODES.KITKAT);
			JKSystem.SetStatusAlpha(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.drawable.activity_top2);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			showKeyboard();
		}
	}
	 void submitPhone(){
		 // An empty number shows a toast and stops; otherwise a loading message is shown and
		 // RegisterStepCallback receives the response.
		 if(accountInput.getInputText().length()==0){
			 ToastUtils2.showToast("手机号不能为空",1);
			 return;
		 }
		 showLoading("正在检查手机号状态...");
		 ApiRequests.buildIsRegisteredRequest(new RegisterStepCallback(this), accountInput.getInputText());
	 }
}
