/*
 * Sets up the city store list on top of FPCityStoreListActivity. initInjection registers for view
 * changes and reads the "Store", "ShowAll", "AreaCode" and "Type" extras before the parent's
 * onCreate. setContentView then fires onViewChanged. It binds the list, back button, submit view
 * and title, attaches the submit, title and item-tap handlers, and calls initList, which depends
 * on type and the bound views.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPCityStoreListActivity_
	extends FPCityStoreListActivity
	implements HasViews, OnViewChangedListener
{
public void onCreate(Bundle savedInstanceState) {
	
		// Makes this activity's notifier current only while the parent's onCreate runs, then
		// restores the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
		setContentView(R.layout.facepass_citystorelistactivity);
}

private void initInjection(Bundle savedInstanceState) {
	OnViewChangedNotifier.registerOnViewChangedListener(this);
	// The extras are read before the layout is set. type and showAll are therefore in place when
	// initList and the item handler first use them.
	readIntentExtras();
}

@Override public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	injector.notifyViewChanged(this);
}

@Override public void setContentView(View view, ViewGroup.LayoutParams params) {
	super.setContentView(view, params);
	injector.notifyViewChanged(this);
}

@Override public void setContentView(View view) {
	super.setContentView(view);
	injector.notifyViewChanged(this);
}

@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * Re-reads the extras when the intent is replaced. The list itself is not reloaded here.
 */
@Override public void setIntent(Intent newIntent) {
	super.setIntent(newIntent);
	readIntentExtras();
}

private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

@Override public void onViewChanged(HasViews hasViews) {
	listView = ((FPPushListView) hasViews.findViewById(R.id.fpplvList));
	backButton = ((JKImageView) hasViews.findViewById(R.id.jkivBack));
	submitView = ((TextView) hasViews.findViewById(R.id.tvSubmit));
	titleView = ((TextView) hasViews.findViewById(R.id.tvTitle));
	if (submitView != null) {
			submitView.setOnClickListener(new CityStoreSubmitClickListener(this));
	}
	{
		View view = hasViews.findViewById(R.id.rlTitle);
		if (view!= null) {
				view.setOnClickListener(new CityStoreTitleClickListener(this));
		}
	}
	if (listView != null) {
			listView.setOnItemClickListener(new CityStoreItemClickListener(this));
	}
	// initList shows submitView and starts a refresh on listView, so it runs only after both are
	// assigned.
	initList();
}

private void readIntentExtras() {
	Bundle extras_ = getIntent().getExtras();
	// Missing extras or missing keys keep the defaults: null areaCode (the account's area is
	// used), showAll false, and type 0 (single pick).
	if (extras_!= null) {
		if (extras_.containsKey("Store")) {
				storeName = extras_.getString("Store");
		}
		if (extras_.containsKey("ShowAll")) {
				showAll = extras_.getBoolean("ShowAll");
		}
		if (extras_.containsKey("AreaCode")) {
				areaCode = extras_.getString("AreaCode");
		}
		if (extras_.containsKey("Type")) {
				type = extras_.getInt("Type");
		}
	}
}

}
