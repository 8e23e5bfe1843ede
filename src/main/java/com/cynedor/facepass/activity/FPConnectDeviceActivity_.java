/*
 * Sets up the device connect screen on top of FPConnectDeviceActivity. onCreate makes this
 * activity's notifier current while the parent's onCreate runs, then inflates the layout. Each
 * setContentView variant fires onViewChanged. That binds the SSID and password fields and the
 * submit and cancel views, attaches the back, submit and cancel handlers, and calls loadWifiInfo
 * to prefill the SSID.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPConnectDeviceActivity_
	extends FPConnectDeviceActivity
	implements HasViews, OnViewChangedListener
{
public void onCreate(Bundle savedInstanceState) {
	
		// This activity's notifier is current only during the parent's onCreate, so the
		// registration in initInjection goes to it. The previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
		// Fires onViewChanged through the override below, which is the only place the view fields
		// are assigned.
		setContentView(R.layout.facepass_deviceconnectactivity);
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

@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first, non-repeated back press is routed to onBackPressed, and the
        // key still goes to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

@Override public void onViewChanged(HasViews hasViews) {
	cancelView = ((TextView) hasViews.findViewById(R.id.tvCancel));
	pwdEdit = ((EditText) hasViews.findViewById(R.id.jketPwd));
	ssidEdit = ((EditText) hasViews.findViewById(R.id.jketSSID));
	submitView = ((TextView) hasViews.findViewById(R.id.tvSubmit));
	{
		// The back view gets its handler only when the layout contains it.
		View view = hasViews.findViewById(R.id.jkivBack);
		if (view!= null) {
				view.setOnClickListener(new ConnectBackClickListener(this));
		}
	}
	if (submitView != null) {
			submitView.setOnClickListener(new ConnectSubmitClickListener(this));
	}
	if (cancelView != null) {
			cancelView.setOnClickListener(new ConnectCancelClickListener(this));
	}
	// Runs after ssidEdit is bound, which loadWifiInfo writes to. It also creates wifiAdmin before
	// any submit tap can reach startConnect.
	loadWifiInfo();
}

}
