/*
 * Sets up the cascade picker on top of FPCascadeActivity. initInjection registers for view changes
 * and reads the "OnlyStore" extra before the parent's onCreate. setContentView then fires
 * onViewChanged, which binds the title, the three tabs, the pager and the back button. It attaches
 * handlers to the title area, the submit view and each tab, and finally calls initViews, which
 * needs those views and reads onlyStore.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPCascadeActivity_
	extends FPCascadeActivity
	implements HasViews, OnViewChangedListener
{


public void onCreate(Bundle savedInstanceState) {
	
		// Makes this activity's notifier current only while the parent's onCreate runs, then
		// restores the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
		setContentView(R.layout.facepass_cascadeactivity);
}

private void initInjection(Bundle savedInstanceState) {
	OnViewChangedNotifier.registerOnViewChangedListener(this);
	// Reading the extras here, before setContentView leads to initViews, means onlyStore is
	// already set when the title text is chosen.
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
            // Only the first, non-repeated back press is forwarded, and only below SDK level 5.
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * Re-reads the extras when the intent is replaced, so onlyStore follows the new intent. Views that
 * are already set up are not rebuilt.
 */
@Override public void setIntent(Intent newIntent) {
	super.setIntent(newIntent);
	readIntentExtras();
}

private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

@Override public void onViewChanged(HasViews hasViews) {
	titleView = ((TextView) hasViews.findViewById(R.id.tvTitle));
	tab2View = ((TextView) hasViews.findViewById(R.id.tvTab2));
	tab1View = ((TextView) hasViews.findViewById(R.id.tvTab1));
	viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
	backButton = ((JKImageView) hasViews.findViewById(R.id.jkivBack));
	tab3View = ((TextView) hasViews.findViewById(R.id.tvTab3));
	{
		View view = hasViews.findViewById(R.id.rlTitle);
		if (view!= null) {
				view.setOnClickListener(new CascadeTitleClickListener(this));
		}
	}
	{
		View view = hasViews.findViewById(R.id.tvSubmit);
		if (view!= null) {
				view.setOnClickListener(new CascadeSubmitClickListener(this));
		}
	}
	// Tab handlers are attached only for tabs present in the layout.
	if (tab1View != null) {
			tab1View.setOnClickListener(new CascadeTab1ClickListener(this));
	}
	if (tab3View != null) {
			tab3View.setOnClickListener(new CascadeTab3ClickListener(this));
	}
	if (tab2View != null) {
			tab2View.setOnClickListener(new CascadeTab2ClickListener(this));
	}
	// initViews dereferences viewPager and the tab views assigned above, so it has to come after
	// them.
	initViews();
}

private void readIntentExtras() {
	Bundle extras_ = getIntent().getExtras();
	// Without extras or without the key, onlyStore keeps its default of false.
	if (extras_!= null) {
		if (extras_.containsKey("OnlyStore")) {
				onlyStore = extras_.getBoolean("OnlyStore");
		}
	}
}

}
