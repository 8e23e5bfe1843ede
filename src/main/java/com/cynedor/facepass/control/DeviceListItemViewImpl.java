/*
 * Device list row that inflates facepass_devicelistholder into itself and binds its name, icon,
 * thumbnail, area and address views. The constructor registers the row with its own notifier. The
 * first onFinishInflate inflates the layout and has that notifier call onViewChanged, which looks
 * up the child views and then runs the parent's onViewsBound hook. The alreadyInflated_ flag keeps
 * any later onFinishInflate from inflating the layout a second time.
 */
package com.cynedor.facepass.control;

import android.content.Context;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceListItemViewImpl extends DeviceItemView implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public DeviceListItemViewImpl(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Use this factory rather than the constructor alone: the constructor only registers the
	 * listener, and the child view fields stay null until onFinishInflate has run.
	 */
	public static DeviceItemView build(Context context)
	{
		DeviceListItemViewImpl instance = new DeviceListItemViewImpl(context);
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
		nodeNameText = (com.dalbeto.control.JKTextView) hasViews.findViewById(R.id.jktvName);
		iconImage = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivDeviceIcon);
		thumbnailImage = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivImage);
		areaNameText = (com.dalbeto.control.JKTextView) hasViews.findViewById(R.id.jktvShop);
		addressText = (com.dalbeto.control.JKTextView) hasViews.findViewById(R.id.jktvAddress);
		onViewsBound();
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.facepass_devicelistholder, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
