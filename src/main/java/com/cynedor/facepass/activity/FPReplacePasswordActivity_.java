/*
 * Extends FPReplacePasswordActivity to set the psd_xiugai layout, bind its seven view fields,
 * attach click listeners and defer showKeyboard onto the main looper. onCreate registers this
 * class with annotationHelper while it is the current notifier. setContentView then notifies it,
 * and onViewChanged assigns the fields before calling setupListeners.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPReplacePasswordActivity_ extends FPReplacePasswordActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newPasswordInput = ((JKEditText) hasViews.findViewById(R.id.jketNewpwd));
        oldPasswordInput = ((JKEditText) hasViews.findViewById(R.id.jketOldpwd));
        oldPasswordLayout = ((LinearLayout) hasViews.findViewById(R.id.vlOldpwd));
        visibilityToggle = ((ImageButton) hasViews.findViewById(R.id.psd_imgbtn));
        newPasswordLayout = ((LinearLayout) hasViews.findViewById(R.id.vlNewpwd));
        confirmPasswordInput = ((JKEditText) hasViews.findViewById(R.id.jketNewpwdAgain));
        confirmPasswordLayout = ((LinearLayout) hasViews.findViewById(R.id.vlNewpwdAgain));
        {
            // The block scopes view_ so the same name can be reused for jktvSubmit below; views
            // not found in the layout get no listener.
            View view_ = hasViews.findViewById(R.id.rlTitle);
            if (view_!= null) {
                view_.setOnClickListener(new ReplacePasswordSubmitClickListener(this));
            }
        }
        if (visibilityToggle!= null) {
            visibilityToggle.setOnClickListener(new ReplacePasswordResetClickListener(this));
        }
        {
            View view_ = hasViews.findViewById(R.id.jktvSubmit);
            if (view_!= null) {
                view_.setOnClickListener(new ReplacePasswordConfirmClickListener(this));
            }
        }
        // Must come after all fields are assigned, because setupListeners dereferences
        // oldPasswordInput, newPasswordInput and confirmPasswordInput.
        setupListeners();
    }

    @Override
    public void showKeyboard() {
        // Runs the base implementation on the main thread after a short delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setupListeners calls showKeyboard during onViewChanged; posting it lets the base
                // method run in a later main-looper message once binding has finished. The
                // qualified super call avoids re-entering this override.
                FPReplacePasswordActivity_.super.showKeyboard();
            }
        }, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initFromBundle targets whichever notifier is current, so
        // annotationHelper is swapped in before it and the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The base onCreate does nothing beyond super, so view binding and listener setup happen
        // only here.
        setContentView(R.layout.psd_xiugai);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the back key is not routed to onBackPressed()
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (((keyCode)== KeyEvent.KEYCODE_BACK)) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
