/*
 * Extends FPRegisterActivity to set its layout, bind accountInput and the next button, and defer
 * showKeyboard onto the main looper. onCreate registers this class with annotationHelper while it
 * is the current notifier. The later setContentView call notifies it, and onViewChanged then
 * assigns the field and attaches listeners.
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

public final class FPRegisterActivity_ extends FPRegisterActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        accountInput = ((JKEditText) hasViews.findViewById(R.id.jketAccount));
        View view_ = hasViews.findViewById(R.id.tvNext);
        if (view_!= null) {
            view_.setOnClickListener(new RegisterButtonClickListener(this));
        }
        // Must follow the findViewById above, since initKeyListener sets a listener on
        // accountInput.
        initKeyListener();
    }

    @Override
    public void showKeyboard() {
        // Runs the base implementation on the main thread after a short delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1 ms post lets the caller return at once, and the base method runs in a
                // later main-looper message. The qualified super call avoids re-entering this
                // override.
                FPRegisterActivity_.super.showKeyboard();
            }
        }, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // annotationHelper must be current during initFromBundle so the static registration
        // targets it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here, after the base onCreate, through the setContentView override.
        setContentView(R.layout.facepass_registeractivity);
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
