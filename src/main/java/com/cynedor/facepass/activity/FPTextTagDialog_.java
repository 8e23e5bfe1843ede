/*
 * Connects the text tag dialog's views and intent extras. onCreate reads the VipId and TextTag
 * extras while registering the activity with its own notifier, restores the previous notifier, and
 * then sets the layout. setContentView fires the notifier, so onViewChanged binds the title, image
 * tag layout, edit field and submit button, then calls showTagData. The extras must be read before
 * setContentView because showTagData reads textTag.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPTextTagDialog_
    extends FPTextTagDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initBinder(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, ahead of setContentView, so showTagData sees them.
        readIntentExtras();
    }

    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // A missing key leaves its field null; a null textTag puts the dialog in add mode.
        if (bundle != null)
        {
            if (bundle.containsKey("VipId"))
            {
                vipId = bundle.getString("VipId");
            }
            if (bundle.containsKey("TextTag"))
            {
                textTag = bundle.getString("TextTag");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        titleView = (TextView)hasViews.findViewById(R.id.tvTitle);
        imageTagLayout = (LinearLayout)hasViews.findViewById(R.id.llImageTag);
        tagEdit = (JKEditText)hasViews.findViewById(R.id.jktvName);
        submitView = (TextView)hasViews.findViewById(R.id.tvSubmit);
        // Only the submit view gets a click listener here.
        if (submitView != null)
        {
            submitView.setOnClickListener(new TextTagDialogClickListener(this));
        }
        showTagData();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBinder(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; it still notifies because the overrides below use
        // onViewChangedNotifier_ directly.
        setContentView(R.layout.facepass_addtagdialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On SDK levels below 5, the first back press is routed to onBackPressed, and the event
        // still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any way of setting content rebinds the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // New extras update vipId and textTag but do not rerun showTagData.
        readIntentExtras();
    }
}
