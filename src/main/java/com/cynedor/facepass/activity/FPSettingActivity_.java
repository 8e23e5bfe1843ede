/*
 * Subclass of FPSettingActivity that sets the drawer settings layout, binds the push toggle and
 * attaches click listeners, then loads the saved push state. onCreate registers this object with
 * its own notifier, and each setContentView overload fires onViewChanged, where all binding
 * happens. Each listener is attached only if its view exists in the layout. The push toggle is
 * looked up before loadPushSwitch reads it.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalbeto.control.JKToggleButton;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPSettingActivity_
        extends FPSettingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While annotationHelper is installed, the static registration in init_ attaches to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged, through the overridden
        // setContentView.
        setContentView(R.layout.facepass_leftdrawer);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // Assigned first because loadPushSwitch, at the end of this method, calls setOn or setOff
        // on it.
        this.pushToggle = ((JKToggleButton) holder.findViewById(R.id.jktbPush));
        {
            View view = holder.findViewById(R.id.jktbPush);
            if (view!= null) {
                // Each listener is constructed with this activity. An id missing from the layout
                // is skipped instead of failing.
                view.setOnClickListener(new SettingOptionOneClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.guanyudianji);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionTwoClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.vlPasswordChange);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionThreeClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.vlMyCard);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionFourClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.tvExit);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionFiveClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.jkivBack);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionSixClickListener(this));
            }
        }
        {
            View view = holder.findViewById(R.id.tvTitle);
            if (view!= null) {
                view.setOnClickListener(new SettingOptionSevenClickListener(this));
            }
        }
        // Runs last, after pushToggle is bound, so the switch reflects the stored
        // FACEPASS_PUSHSWITCH value.
        this.loadPushSwitch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back key event is forwarded to onBackPressed; repeats of a held
        // key are ignored.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
