/*
 * Binds the SMS verification views for FPRegister2Activity and moves its callbacks onto the main
 * thread. onCreate registers this activity on its own notifier and reads "Account" before the
 * layout is set. Setting the layout fires onViewChanged, which binds the views, attaches the send
 * and next clicks, and calls registerSmsHandler. The overrides of focusCodeInput, onVerifySuccess
 * and onVerifyFailed wrap the base methods in Runnables posted to a main-looper Handler. The SMS
 * callbacks therefore touch the UI on the main thread whichever thread calls them.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKViewSwitcher;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPRegister2Activity_ extends FPRegister2Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier for the registration in init_, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_register2activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before setContentView, so account is set before any view handler can use it.
        loadAccount();
    }

    private void loadAccount() {
        Bundle extras = getIntent().getExtras();
        // Without extras or the key, account stays null.
        if (extras != null && extras.containsKey("Account")) {
            account = extras.getString("Account");
        }
    }

    @Override
    public void focusCodeInput() {
        Runnable r = new Runnable() {


            @Override
            public void run() {
                FPRegister2Activity_.super.focusCodeInput();
            }
        }
        ;
        // Delayed by 1 ms so the keyboard opens after the current focus-change handling has
        // finished.
        mainHandler.postDelayed(r, 1 );
    }

    @Override
    public void onVerifySuccess() {
        // Posted, so the toast and the activity start run on the main thread.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                FPRegister2Activity_.super.onVerifySuccess();
            }
        }
        );
    }

    @Override
    public void onVerifyFailed() {
        // Posted for the same reason: dismissLoading and the toast touch the UI.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                FPRegister2Activity_.super.onVerifyFailed();
            }
        }
        );
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, leading to onViewChanged and registerSmsHandler.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resendText = ((TextView) hasViews.findViewById(R.id.tvVerifyCode));
        nextButton = ((TextView) hasViews.findViewById(R.id.tvNext));
        codeInput = ((JKEditText) hasViews.findViewById(R.id.jketCode));
        verifyViewSwitcher = ((JKViewSwitcher) hasViews.findViewById(R.id.jkvsVerifyCode));
        sendCodeButton = ((TextView) hasViews.findViewById(R.id.tvCountDown));
        if (sendCodeButton!= null) {
            // Shown again when the countdown ends, the button also resends the code.
            sendCodeButton.setOnClickListener(new Register2SendCodeClick(this));
        }
        if (nextButton!= null) {
            // The next button goes to Register2SubmitClick.
            nextButton.setOnClickListener(new Register2SubmitClick(this));
        }
        // Called after the bindings, because it uses nextButton and codeInput.
        registerSmsHandler();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // account follows the replacement intent.
        super.setIntent(newIntent);
        loadAccount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the first back key press is routed to onBackPressed by hand.
        if ((SdkVersionHelper.getSdkInt())<5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
