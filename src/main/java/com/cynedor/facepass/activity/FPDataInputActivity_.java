/*
 * Subclass that binds the views of FPDataInputActivity and routes its clicks and results. onCreate
 * registers this activity with its own OnViewChangedNotifier around super.onCreate, and then
 * setContentView inflates the layout. Every setContentView overload triggers onViewChanged. That
 * method looks up the location row, the label and the back button, attaches click handlers where
 * the views exist, and then refreshes the location visibility. Store picks come back through
 * onActivityResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDataInputActivity_ extends FPDataInputActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Runs after every setContentView call and looks the views up again each time, so handlers are
     * attached to the current views.
     */
    public void onViewChanged(HasViews hasViews)
    {
        locationLayout = (RelativeLayout)hasViews.findViewById(R.id.vlLocation);
        shopNameView = (TextView)hasViews.findViewById(R.id.tvLocation);
        if(locationLayout != null)
            locationLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    openStoreList();
                }
            });
        View view = hasViews.findViewById(R.id.jkivBack);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    onBackClicked();
                }
            });
        // The layout must contain vlLocation, because refreshLocationVisibility uses
        // locationLayout without a null check.
        refreshLocationVisibility();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
        // Matches the parent's requestCode of 3 used by openStoreList, so the two values must stay
        // equal.
        case 3:
            handleStoreResult(resultCode, data);
            break;
        default:
            break;
        }
    }

    public void onCreate(Bundle bundle)
    {
        // The helper is current only while super.onCreate runs, so registrations made then go to
        // this activity's notifier; afterward the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_datainputactivity);
    }

    private void initAnnotations(Bundle bundle) {
    	 OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK level 5, the first back key press is sent to onBackPressed by hand; later
        // levels do this themselves.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }
}
