/*
 * Handles the SMS code step of registration for account through SMSSDK. registerSmsHandler
 * registers smsEventHandler, keeps the next button off until four characters are typed, and maps
 * the Enter key to checkNext. sendVerificationCode starts a 60-second countdown and asks for a
 * code for country code "86". checkNext submits the code. The handler then calls onVerifySuccess,
 * which opens FPRegister3Activity_ with the account, or onVerifyFailed. onDestroy unregisters the
 * handler and cancels the countdown.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKViewSwitcher;
import com.dalbeto.control.ToastUtils2;

public class FPRegister2Activity extends FPBaseActivity
{
	TextView resendText;

	TextView nextButton;

	JKEditText codeInput;

	JKViewSwitcher verifyViewSwitcher;

	TextView sendCodeButton;

	/**
	 * Taken from the "Account" extra; used as the phone number in SMSSDK calls and passed on to
	 * the next step.
	 */
	String account;

	/**
	 * Replaced on each send; onDestroy cancels only the current one, and it is null before the
	 * first send.
	 */
	private Register2CountdownTimer countDownTimer;

	void focusCodeInput()
	{
		JKSystem.OpenKeyboard(codeInput);
	}

	void registerSmsHandler()
	{
		// Paired with the unregister in onDestroy.
		SMSSDK.registerEventHandler(smsEventHandler);

		nextButton.setEnabled(false);

		codeInput.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter on key up submits and consumes the event; all other keys fall through.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
				{
					checkNext();
					return true;
				}
				return false;
			}
		});

		codeInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Exactly four characters enable the button; "123" or "12345" disable it.
				if (s.length() == 4)
				{
					nextButton.setEnabled(true);
				}
				else
				{
					nextButton.setEnabled(false);
				}
			}

		});
	}

	void checkNext()
	{
		// Only emptiness is checked here, so Enter can submit a code of any non-empty length.
		if (codeInput.getInputText().length() == 0)
		{
			ToastUtils2.showToast("验证码不能为空", 1);
		}
		else
		{
			showLoading("正在验证");

			// The result arrives in smsEventHandler, not as a return value.
			SMSSDK.submitVerificationCode("86", account, codeInput.getInputText());
		}
	}

	void sendVerificationCode()
	{
		verifyViewSwitcher.showChild(1);

		// Runs 60 000 ms with 500 ms ticks; the label shows the starting text before the first
		// tick.
		countDownTimer = new Register2CountdownTimer(this, 60 * 1000, 500);
		resendText.setText("60秒后重发");
		countDownTimer.start();

		SMSSDK.getVerificationCode("86", account);
	}

	EventHandler smsEventHandler = new EventHandler()
	{
		// The subclass posts onVerifySuccess and onVerifyFailed to the main looper, so this may
		// run on any thread.
		public void afterEvent(int event, int result, Object data)
		{
			// A completed event other than code submission, such as a code request, does nothing.
			// Any result that is not complete, for any event, ends in onVerifyFailed.
			if (result == SMSSDK.RESULT_COMPLETE)
			{
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)
				{ // 提交验证码成功

					onVerifySuccess();
				}
			}
			else
			{
				onVerifyFailed();
			}
		}
	};

	// 提交验证成功
	void onVerifySuccess()
	{
		dismissLoading();
		ToastUtils2.showToast("验证成功", 1);

		Intent it = new Intent(this, FPRegister3Activity_.class);
		it.putExtra("Account", account);
		// Passes the verified account on as the "Account" extra.
		openActivity(it);
	}

	// 提交验证失败
	void onVerifyFailed()
	{
		dismissLoading();
		ToastUtils2.showToast("验证失败", 1);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		SMSSDK.unregisterEventHandler(smsEventHandler);

		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			// Runs each time the window gains focus, not only the first time.
			focusCodeInput();
		}

	}

}
