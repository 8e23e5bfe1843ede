/*
 * Store member row that inflates facepass_storeviplistholder1 into itself and binds the unit,
 * image, phone, phone icon, name and container views. The constructor registers the row with its
 * own notifier. The first onFinishInflate inflates the layout and has that notifier call
 * onViewChanged, which fills the fields, wires the phone text and icon to showCallDialog, and then
 * runs onViewsBound. The alreadyInflated_ flag keeps any later onFinishInflate from inflating the
 * layout again.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreVipItemViewImpl extends StoreVipItemView implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public StoreVipItemViewImpl(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Use this factory so the fields and call listeners are in place before bindData runs.
	 */
	public static StoreVipItemView build(Context context)
	{
		StoreVipItemViewImpl instance = new StoreVipItemViewImpl(context);
		instance.onFinishInflate();
		return instance;
	}

	// Registers this view with its own notifier, then restores the previous one
	private void init_()
	{
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		unitView = (JKTextView) hasViews.findViewById(R.id.jktvType);
		imageView = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivImage);
		phoneView = (JKTextView) hasViews.findViewById(R.id.jktvPhone);
		phoneIcon = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivPhone);
		nameView = (JKTextView) hasViews.findViewById(R.id.jktvName);
		containerView = (RelativeLayout) hasViews.findViewById(R.id.rlContainer);
		// A listener is attached only if that view exists in the layout; both listeners open the
		// same call dialog.
		if (phoneView != null)
		{
			phoneView.setOnClickListener(new CallTextClickListener(this));
		}
		if (phoneIcon != null)
		{
			phoneIcon.setOnClickListener(new CallIconClickListener(this));
		}
		onViewsBound();
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.facepass_storeviplistholder1, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
