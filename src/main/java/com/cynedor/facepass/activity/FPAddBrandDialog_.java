/*
 * Fills in FPAddBrandDialog's views and listeners for the facepass_addbranddialog layout. onCreate
 * makes this instance's notifier the current one while init_ registers the activity as its
 * listener, then restores the previous notifier. The later setContentView call goes through the
 * overridden variants. Their notifyViewChanged triggers onViewChanged, which looks up the cancel,
 * add and name views and only then calls bindListeners.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPAddBrandDialog_ extends FPAddBrandDialog
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_addbranddialog);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        cancelButton = ((TextView) hasViews.findViewById(R.id.tvCancel));
        addButton = ((TextView) hasViews.findViewById(R.id.tvAdd));
        nameEdit = ((JKEditText) hasViews.findViewById(R.id.jktvName));
        // bindListeners must follow the lookups, since it dereferences addButton and cancelButton.
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Below API level 5, Activity does not dispatch the back key to onBackPressed by itself,
        // so a first, non-repeated back press is routed to it here. The key event still goes on to
        // super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
