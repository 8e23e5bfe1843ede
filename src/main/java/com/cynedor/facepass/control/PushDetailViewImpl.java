/*
 * Push detail card that inflates facepass_pushdetailholder into itself and binds the receive
 * button, name, type, holder and head image views. The constructor registers the card with its own
 * notifier. The first onFinishInflate inflates the layout and has that notifier call
 * onViewChanged, which fills the parent's fields and then runs onViewsBound. The alreadyInflated_
 * flag stops any later onFinishInflate from inflating the layout again.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushDetailViewImpl extends PushDetailView implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PushDetailViewImpl(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Use this factory so the layout is inflated and the fields are bound before bindData or the
	 * receive flow touches them.
	 */
	public static PushDetailView build(Context context)
	{
		PushDetailViewImpl instance = new PushDetailViewImpl(context);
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
		receiveView = (TextView) hasViews.findViewById(R.id.tvReceive);
		nameView = (TextView) hasViews.findViewById(R.id.tvName);
		typeView = (TextView) hasViews.findViewById(R.id.tvPushDetail);
		pushDetailHolder = (LinearLayout) hasViews.findViewById(R.id.llPushDetailHolder);
		headView = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivHead);
		onViewsBound();
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			// Inflating must come before notifyViewChanged, or the lookups in onViewChanged would
			// find no child views.
			inflate(getContext(), R.layout.facepass_pushdetailholder, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
