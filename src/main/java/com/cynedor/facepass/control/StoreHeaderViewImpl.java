/*
 * Store header that inflates facepass_storeheaderlistholder into itself and binds the arrow,
 * container and name views. The constructor registers the header with its own notifier. The first
 * onFinishInflate inflates the layout and has that notifier call onViewChanged, which fills the
 * parent's fields and then runs onViewsBound. The alreadyInflated_ flag makes any later
 * onFinishInflate skip the inflation.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreHeaderViewImpl extends StoreHeaderView implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public StoreHeaderViewImpl(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Use this factory so the fields used by setHeader are bound before the header is returned.
	 */
	public static StoreHeaderView build(Context context)
	{
		StoreHeaderViewImpl instance = new StoreHeaderViewImpl(context);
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
		arrowView = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivArrow);
		container = (RelativeLayout) hasViews.findViewById(R.id.rlContainer);
		nameView = (com.dalbeto.control.JKTextView) hasViews.findViewById(R.id.jktvName);
		onViewsBound();
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			// Inflation comes before notifyViewChanged so the lookups in onViewChanged can find
			// the child views.
			inflate(getContext(), R.layout.facepass_storeheaderlistholder, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
