/*
 * Attaches FPApplyFragment to its layout. onCreate registers this fragment on a private
 * view-change notifier, and onCreateView inflates the apply form when the parent gives no view.
 * onViewCreated then fires the notifier, and onViewChanged binds the phone and remark fields, puts
 * the click listener on the submit button and calls onViewsBound.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPApplyFragment_ extends FPApplyFragment implements
		HasViews, OnViewChangedListener {
	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int id) {
		// Lookups go through contentView_, so they return null whenever no view exists.
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The private notifier is active only while init_ and super.onCreate run; afterwards the
		// earlier notifier is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.facepass_applyfragment, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		contentView_ = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only after super.onViewCreated, when the inflated fields can be found.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		jketRemark = (JKEditText) hasViews.findViewById(R.id.jketRemark);
		jketPhone = (JKEditText) hasViews.findViewById(R.id.jketPhone);
		// A layout without tvSubmit leaves the form without a submit listener instead of failing.
		View submitView = hasViews.findViewById(R.id.tvSubmit);
		if (submitView != null) {
			submitView.setOnClickListener(new ApplyFragmentClickListener(this));
		}
		// Called after every field is bound, so code placed in onViewsBound can use them.
		onViewsBound();
	}
}
