/*
 * Activity subclass that wires the store picker. onCreate reads the AreaCode extra and then sets
 * facepass_locationactivity as content; each setContentView overload notifies viewHelper, which
 * calls onViewChanged. onViewChanged looks up the back button, list, submit and title views,
 * attaches their click listeners and only then calls setupList, so list loading starts after the
 * layout exists. setIntent rereads the extras so a replacement intent can change areaCode.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPullExpandableListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPLocationMoreActivity_ extends FPLocationMoreActivity implements HasViews,
        OnViewChangedListener {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so areaCode is set before any request can be built.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without the key, areaCode keeps its earlier value, which starts as null.
        if (extras_ != null && extras_.containsKey("AreaCode")) {
            this.areaCode = extras_.getString("AreaCode");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.jkivBack = (JKImageView) hasViews.findViewById(R.id.jkivBack);
        this.fpplvList = (FPPullExpandableListView) hasViews.findViewById(R.id.fpplvList);
        View view_tvSubmit = hasViews.findViewById(R.id.tvSubmit);
        if (view_tvSubmit != null) {
            view_tvSubmit.setOnClickListener(new LocationMoreReturnClickListener(this));
        }
        if (this.jkivBack != null) {
            this.jkivBack.setOnClickListener(new LocationMoreBackClickListener(this));
        }
        View view_tvTitle = hasViews.findViewById(R.id.tvTitle);
        if (view_tvTitle != null) {
            view_tvTitle.setOnClickListener(new LocationMoreCloseClickListener(this));
        }
        // Needs fpplvList to be non-null; it runs after every setContentView call, each time
        // building a new adapter and starting a refresh.
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is current only while it registers itself; the previous one
        // is then restored.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Runs after the notifier is restored, which is fine because the setContentView overrides
        // below notify viewHelper directly.
        setContentView(R.layout.facepass_locationactivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, where the framework does not call onBackPressed itself, a first
        // back press is routed to it by hand; the event still goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps areaCode in step with the replacement intent.
        readExtras();
    }
}
