/*
 * Subclass that reads the Date extra, binds the date picker and wires four click targets.
 * initAnnotations registers the view listener and reads the extra before super.onCreate. So date
 * is already set when setContentView triggers onViewChanged and setupDatePicker. setIntent reads
 * the extra again for a new intent, but the calendar is set up only when the views change.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.aigestudio.datepicker.views.DatePicker;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDatePickerActivity_ extends FPDatePickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * The picker is bound before setupDatePicker runs, which uses it without a null check.
     */
    public void onViewChanged(HasViews hasViews)
    {
        datePicker = (DatePicker)hasViews.findViewById(R.id.datePicker);
        View view = hasViews.findViewById(R.id.ivNext);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    ivNext();
                }
            });
        // Here the submit view only closes the activity.
        view = hasViews.findViewById(R.id.tvSubmit);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    closeActivity();
                }
            });
        view = hasViews.findViewById(R.id.rlTitle);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    rlTitle();
                }
            });
        view = hasViews.findViewById(R.id.ivUpper);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    ivUpper();
                }
            });
        setupDatePicker();
    }

    public void onCreate(Bundle bundle)
    {
        // This activity's notifier is current only during super.onCreate, and then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_datepickeractivity);
    }
    
    private void initAnnotations(Bundle bundle) {
    	OnViewChangedNotifier.registerOnViewChangedListener(this);
    	readDateExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK level 5, the first back key press is sent to onBackPressed by hand.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves date unchanged when there are no extras or no Date key. The empty default then opens
     * the calendar at the current month.
     */
    private void readDateExtra() {
    	Bundle extras = getIntent().getExtras();
    	if(extras == null)
    		return;
    	if(extras.containsKey("Date"))
    		date = extras.getString("Date");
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

    /**
     * Reading the extra again keeps date in step with the newest intent. setupDatePicker is not
     * run again here.
     */
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readDateExtra();
    }
}
