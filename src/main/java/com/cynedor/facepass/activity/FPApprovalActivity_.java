/*
 * Wires FPApprovalActivity to its layout and to Android callbacks. Before the parent's onCreate
 * runs, onCreate registers this activity on a private view-change notifier and reads the
 * ApprovalData extra; it then sets the layout. Every setContentView variant fires the notifier, so
 * onViewChanged binds the views, attaches the click listeners and runs populateViews with the
 * extra already read. onActivityResult routes each picker result to its handler by request code.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPApprovalActivity_ extends FPApprovalActivity
		implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Extras are read here, ahead of setContentView, so approvalJson is ready when
		// populateViews runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after the previous notifier is restored; the notification still goes
		// to this activity's own notifier field.
		setContentView(R.layout.facepass_approvalactivity);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A new intent replaces approvalJson when it carries ApprovalData, but the views are not
		// repopulated here.
		injectExtras_();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Without the key, approvalJson keeps its earlier value, which is null on first
			// creation.
			if (extras_.containsKey("ApprovalData")) {
				approvalJson = extras_.getString("ApprovalData");
			}
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tvShop = (TextView) hasViews.findViewById(R.id.tvShop);
		vlStore = (RelativeLayout) hasViews.findViewById(R.id.vlStore);
		jktvName = (JKTextView) hasViews.findViewById(R.id.jktvName);
		tvType = (TextView) hasViews.findViewById(R.id.tvType);
		tvBrand = (TextView) hasViews.findViewById(R.id.tvBrand);
		jkivHead = (JKImageView) hasViews.findViewById(R.id.jkivHead);
		View agreeView = hasViews.findViewById(R.id.tvAgree);
		if (agreeView != null) {
			agreeView.setOnClickListener(new ApprovalLClickListener(this));
		}
		View brandView = hasViews.findViewById(R.id.vlBrand);
		if (brandView != null) {
			brandView.setOnClickListener(new ApprovalHClickListener(this));
		}
		View titleView = hasViews.findViewById(R.id.rlTitle);
		if (titleView != null) {
			titleView.setOnClickListener(new ApprovalIClickListener(this));
		}
		View disagreeView = hasViews.findViewById(R.id.tvDisagree);
		if (disagreeView != null) {
			disagreeView.setOnClickListener(new ApprovalMClickListener(this));
		}
		// vlStore is both a bound field and a click target, so its listener is set on the
		// reference bound just above.
		if (vlStore != null) {
			vlStore.setOnClickListener(new ApprovalKClickListener(this));
		}
		View typeView = hasViews.findViewById(R.id.vlType);
		if (typeView != null) {
			typeView.setOnClickListener(new ApprovalJClickListener(this));
		}
		// Runs after every view is bound because it writes to the head image, name and brand
		// views.
		populateViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cases match the parent's request-code fields: 1 is type, 3 is single store, 4 is
		// store list, 5 is brand; any other code is ignored.
		switch (requestCode) {
			case 1:
				onEmployeeTypeResult(resultCode, data);
				break;
			case 3:
				onStoreResult(resultCode, data);
				break;
			case 4:
				onStoreListResult(resultCode, data);
				break;
			case 5:
				onAreaResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back-key handling for API levels below 5; only a press with no repeat calls
		// onBackPressed, and the key still goes on to the parent.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
