/*
 * Supplies FPMemberListFragment's view: it inflates the member list layout when the base returns
 * no view, then binds the list and the add button after the view is created and calls initList.
 * Results with request codes 4 and 5 are routed to the add and modify handlers.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPullExpandableListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPMemberListFragment_ extends com.cynedor.facepass.activity.FPMemberListFragment implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in init_ goes to this fragment's own notifier while onCreate runs; the
		// previous notifier is restored after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so lookups made then find
		// nothing.
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base stores the session shop and returns null, so the layout is inflated here.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.facepass_memberlistactivity, container, false);
		}
		return contentView_;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Notifying after the view exists lets onViewChanged bind the list.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onDestroyView() {
		// Cleared so that findViewById stops returning views from the destroyed layout.
		contentView_ = null;
		super.onDestroyView();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listView = ((FPPullExpandableListView) hasViews.findViewById(R.id.fpplvList));
		{
			View view = hasViews.findViewById(R.id.tvAddMember);
			if (view != null) {
				view.setOnClickListener(new AddMemberClickListener(this));
			}
		}
		// Runs after listView is assigned, which initList needs.
		initList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass sees every result first; codes other than 4 and 5 get no extra handling
		// here.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			onAddMemberResult(resultCode, data);
			break;
		case 5:
			onModifyMemberResult(resultCode, data);
			break;
		default:
			break;
		}
	}

}
