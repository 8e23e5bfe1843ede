/*
 * Subclass of FPSelectDialog that reads the Data list and Position from the launching Intent, sets
 * the selection layout and then builds the rows. onCreate registers this object with a
 * per-instance notifier and reads extras before super.onCreate. Each setContentView overload then
 * triggers onViewChanged, which binds parentLayout and calls refreshItems. setIntent re-reads the
 * extras, so a replaced Intent updates both fields.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPSelectDialog_
        extends FPSelectDialog
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ reaches annotationHelper only while it is the installed
        // notifier. The old notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_selectdialog);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before any layout exists, so Data is already populated when refreshItems
        // runs.
        readExtras();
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields change here; rows already added to parentLayout are not rebuilt.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or a missing key, the defaults stay: an empty list and Position -1.
        if (extras_!= null) {
            if (extras_.containsKey("Data")) {
                Data = extras_.getStringArrayList("Data");
            }
            if (extras_.containsKey("Position")) {
                Position = extras_.getInt("Position");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews holder) {
        this.parentLayout = ((LinearLayout) holder.findViewById(R.id.vlParents));
        // Runs after every setContentView call, building rows into whichever container was just
        // bound.
        this.refreshItems();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back key event is forwarded to onBackPressed; later repeats of a
        // held key are not.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
