/*
 * Sets up the capture-list screen on top of FPCaptureListActivity. onCreate first makes this
 * activity's notifier the current one while the parent's onCreate runs, then inflates the layout.
 * Each setContentView variant then fires onViewChanged. onViewChanged binds the grid, header
 * image, location label and date label, attaches click handlers to the date, location, submit and
 * title views and to grid items, and calls initList last. onActivityResult sends returned results
 * to the parent's handlers by request code.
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
import com.cynedor.facepass.control.FPPushGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPCaptureListActivity_
	extends FPCaptureListActivity
	implements HasViews, OnViewChangedListener
{
public void onCreate(Bundle savedInstanceState) {
	
		// With this activity's notifier swapped in, the registerOnViewChangedListener call in
		// initInjection attaches to it. The previous notifier is put back right after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
		// This runs after the notifier is restored, and the override below fires onViewChanged,
		// which is where the view fields get their values.
		setContentView(R.layout.facepass_capturelistactivity);
}

private void initInjection(Bundle savedInstanceState) {
	OnViewChangedNotifier.registerOnViewChangedListener(this);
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

@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request codes 3, 4 and 5 route to the shop, date and add-VIP handlers. Any other code is
	// ignored after super has seen it.
	switch(requestCode) {
		case 3:
			onShopResult(resultCode, data);
			break;
		case 4:
			onDateResult(resultCode, data);
			break;
		case 5:
			onAddVipResult(resultCode, data);
			break;
		default:
			break;
	}
}

@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the platform does not call onBackPressed by itself, so the first,
        // non-repeated back press is routed there by hand. The key event still goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * Field initializers run before onCreate, so the notifier already exists when onCreate passes it
 * to replaceNotifier.
 */
private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

@Override public void onViewChanged(HasViews hasViews) {
	gridView = ((FPPushGridView) hasViews.findViewById(R.id.gridView));
	headerImage = ((JKImageView) hasViews.findViewById(R.id.jkivBack));
	shopNameView = ((TextView) hasViews.findViewById(R.id.tvLocation));
	dateView = ((TextView) hasViews.findViewById(R.id.tvDate));
	{
		// Each handler is attached only when the layout contains that id, so a layout without one
		// of these views skips it instead of throwing.
		View view = hasViews.findViewById(R.id.rlDate);
		if (view!= null) {
				view.setOnClickListener(new CaptureListHClickListener(this));
		}
	}
	{
		View view = hasViews.findViewById(R.id.vlLocation);
		if (view!= null) {
				view.setOnClickListener(new CaptureListIClickListener(this));
		}
	}
	{
		View view = hasViews.findViewById(R.id.tvSubmit);
		if (view!= null) {
				view.setOnClickListener(new CaptureListKClickListener(this));
		}
	}
	{
		View view = hasViews.findViewById(R.id.rlTitle);
		if (view!= null) {
				view.setOnClickListener(new CaptureListJClickListener(this));
		}
	}
	if (gridView != null) {
			gridView.setOnItemClickListener(new CaptureGridItemClickListener(this));
	}
	// Called only after every view and listener above is bound, so initList can use gridView and
	// the labels.
	initList();
}

}
