/*
 * Login activity subclass that wires the layout. onCreate loads exitPrompt from the tExitProgram
 * string and then sets facepass_loginactivity as content, which notifies viewHelper and runs
 * onViewChanged. That callback binds the two JKEditText fields, attaches click listeners for the
 * forgot, register, login and inner-address views, and calls bindEvents. showKeyboard is
 * overridden to post the base call onto the main looper with a 1 ms delay instead of running it
 * inline.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPLoginActivity_ extends FPLoginActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so the delayed keyboard call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so exitPrompt is ready before any back press can reach
        // onBackPressed.
        this.exitPrompt = getResources().getString(R.string.tExitProgram);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.jketAccount = (JKEditText) hasViews.findViewById(R.id.jketAccount);
        this.jketPassword = (JKEditText) hasViews.findViewById(R.id.jketPassword);
        View view_tvForgot = hasViews.findViewById(R.id.tvForgot);
        if (view_tvForgot != null) {
            // Each listener is attached only when its view exists in the layout.
            view_tvForgot.setOnClickListener(new FPLoginForgotClickListener(this));
        }
        View view_tvRegister = hasViews.findViewById(R.id.tvRegister);
        if (view_tvRegister != null) {
            view_tvRegister.setOnClickListener(new FPLoginRegisterClickListener(this));
        }
        View view_tvLogin = hasViews.findViewById(R.id.tvLogin);
        if (view_tvLogin != null) {
            view_tvLogin.setOnClickListener(new FPLoginSubmitClickListener(this));
        }
        View view_tvInnerSet = hasViews.findViewById(R.id.tvInnerSet);
        if (view_tvInnerSet != null) {
            view_tvInnerSet.setOnClickListener(new FPLoginInnerSetClickListener(this));
        }
        // Runs last because it uses jketPassword and, through showKeyboard, jketAccount, both
        // assigned above.
        bindEvents();
    }

    @Override
    public void showKeyboard() {
        // Open the keyboard once the window is ready
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the base implementation; a plain showKeyboard()
                // here would call this override again and keep reposting itself.
                FPLoginActivity_.super.showKeyboard();
            }
        }, 1L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only during injectViews; the prior one is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.facepass_loginactivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 a first back press is routed to onBackPressed by hand, so the double-back
        // exit still applies there.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies viewHelper, so the views are rebound whichever form of
        // setContentView is used.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }
}
