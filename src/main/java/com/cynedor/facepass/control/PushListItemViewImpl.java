/*
 * Push list row that inflates facepass_pushlistholder into itself and binds the receive button,
 * detail, head, face, type, area, time and name views. The constructor registers the row with its
 * own notifier. The first onFinishInflate inflates the layout and has that notifier call
 * onViewChanged, which fills the parent's fields and then runs onViewsBound. The alreadyInflated_
 * flag keeps any later onFinishInflate from inflating the layout again.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushListItemViewImpl extends PushListItemView implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PushListItemViewImpl(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Use this factory rather than the constructor alone, because bindData dereferences fields
	 * that are set only during onFinishInflate.
	 */
	public static PushListItemView build(Context context)
	{
		PushListItemViewImpl instance = new PushListItemViewImpl(context);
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
		detailView = (TextView) hasViews.findViewById(R.id.tvDetail);
		headView = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivVip);
		faceView = (com.dalbeto.control.JKImageView) hasViews.findViewById(R.id.jkivPush);
		tvType = (TextView) hasViews.findViewById(R.id.tvVipType);
		detailHolder = (LinearLayout) hasViews.findViewById(R.id.llDetail);
		areaView = (TextView) hasViews.findViewById(R.id.tvAddress);
		timeView = (TextView) hasViews.findViewById(R.id.tvDate);
		nameView = (TextView) hasViews.findViewById(R.id.tvName);
		onViewsBound();
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.facepass_pushlistholder, this);
			// Runs only after inflation, so the lookups in onViewChanged can find the child views.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
