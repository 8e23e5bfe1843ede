/*
 * Extends FPRegister3Activity to bind its layout views, attach click and key listeners, read the
 * "Account" extra and route results. onCreate makes annotationHelper the current notifier while
 * registering this class, then sets the layout. Each setContentView variant calls
 * notifyViewChanged, which runs onViewChanged to fill the view fields. focusPasswordInput is
 * deferred through mainHandler, and request code 3 goes to handleSelectResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPRegister3Activity_ extends FPRegister3Activity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so account is already set when the base onCreate runs.
        readAccountExtra();
    }

    private void readAccountExtra() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras() is null for an intent without extras; when the key is absent, account keeps
        // its previous value.
        if (extras_!= null &&extras_.containsKey("Account")) {
            account = extras_.getString("Account");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameInput = ((JKEditText) hasViews.findViewById(R.id.jketNickName));
        passwordInput = ((JKEditText) hasViews.findViewById(R.id.jketNewpwd));
        photoView = ((JKImageView) hasViews.findViewById(R.id.ivHeadView));
        confirmInput = ((JKEditText) hasViews.findViewById(R.id.jketNewpwdAgain));
        // Views missing from the layout come back null and get no listener.
        if (photoView!= null) {
            photoView.setOnClickListener(new Register3PhotoClick(this));
        }
        {
            View view_ = hasViews.findViewById(R.id.tvSubmit);
            if (view_!= null) {
                view_.setOnClickListener(new Register3SubmitClick(this));
            }
        }
        setupEnterKeyListener();
    }

    /**
     * With a 1 ms delay the caller returns at once and the base method runs in a later main-looper
     * message.
     */
    @Override
    public void focusPasswordInput() {
        // Runs the base implementation on the main thread after a short delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base version from inside the anonymous
                // Runnable; an unqualified call would re-enter this override and post again.
                FPRegister3Activity_.super.focusPasswordInput();
            }
        }, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initFromBundle's static registration goes to whichever notifier is current, so
        // annotationHelper is swapped in first and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound only after the base
        // onCreate has run.
        setContentView(R.layout.facepass_register3activity);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent without "Account" leaves the old value in place.
        readAccountExtra();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 3:
                handleSelectResult(resultCode, data);
                break;
            default:
                break;
        }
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
