/*
 * Handles the final step of registration: password, confirmation, name and an optional photo for
 * account. onPhotoClick opens FPSelectDialog_ with two choices under request code 3.
 * handleSelectResult turns the choice into a JKFile.ChoicePicture call with fixed crop sizes and a
 * Register3ResultCallback. submitRegistration checks the passwords and sends a plain register
 * request, or an upload when photoPath is set. loginAfterRegister logs in with the same account
 * and password text.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKCutPictureData;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;

import java.util.ArrayList;

public class FPRegister3Activity extends FPBaseActivity
{
	/**
	 * Used as the account name for both the register request and the login request.
	 */
	String account;

	JKImageView photoView;

	JKEditText nameInput;

	JKEditText passwordInput;

	JKEditText confirmInput;

	/**
	 * Null means no photo was chosen, which selects the plain register request.
	 */
	String photoPath = null;

	/**
	 * Ties the dialog's result to handleSelectResult.
	 */
	private final int requestCode = 3;

	void handleSelectResult(int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// -1 means the "Select" extra was missing; nothing happens then.
			int select = data.getIntExtra("Select", -1);
			if (select != -1)
			{

				JKCutPictureData cutData = new JKCutPictureData();

				// Crop ratio 240:316 with output 720 × 948, which is exactly three times each
				// side.
				cutData.aspectX = 240;
				cutData.aspectY = 316;
				cutData.outputX = 720;
				cutData.outputY = 948;

				// 1 - select swaps the dialog index: choice 0 ("拍照") passes 1 and choice 1
				// ("选择照片") passes 0.
				JKFile.ChoicePicture(1 - select, cutData,
						new Register3ResultCallback(this));
			}
		}
	}

	void focusPasswordInput()
	{
		JKSystem.OpenKeyboard(passwordInput);
	}

	void setupEnterKeyListener()
	{

		confirmInput.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter on key up in the confirm field submits and consumes the event.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP)
				{
					submitRegistration();
					return true;
				}
				return false;
			}
		});
	}

	void onPhotoClick()
	{
		showPhotoDialog();
	}

	void showPhotoDialog()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add("拍照");
		list.add("选择照片");

		Intent intent = new Intent(this, FPSelectDialog_.class);
		intent.putExtra("Data", list);
		this.openActivityForResult(intent, requestCode, R.anim.scalebighalf_enter_200,
				R.anim.null_exit_200);
	}

	void submitRegistration()
	{
		// Checked in order: empty password, empty confirmation, then mismatch. The name is not
		// checked.
		if (passwordInput.getInputText().length() == 0)
		{
			ToastUtils2.showToast("密码不能为空", 1);
		}
		else if (confirmInput.getInputText().length() == 0)
		{
			ToastUtils2.showToast("确认密码不能为空", 1);
		}
		else if (!passwordInput.getInputText().equals(confirmInput.getInputText()))
		{
			ToastUtils2.showToast("两次密码不一致", 1);
		}
		else
		{
			showLoading("正在注册.....");

			if (photoPath == null)
			{
				ApiRequests.buildRegisterRequest(new Register3SmsHandler(this),
						account, passwordInput.getInputText(), nameInput.getInputText());
			}
			else
			{
				ApiRequests
						.buildRegisterUpload(new Register3SmsErrorHandler(this),
								account, passwordInput.getInputText(), nameInput.getInputText(),
								photoPath);
			}
		}
	}

	void loginAfterRegister()
	{
		// Reads passwordInput again, so the field must still hold the password used to register.
		ApiRequests.buildLoginRequest(new Register3RegisterHandler(this),
				account, passwordInput.getInputText());
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus)
		{
			// Runs each time the window gains focus.
			focusPasswordInput();
		}

	}

}
