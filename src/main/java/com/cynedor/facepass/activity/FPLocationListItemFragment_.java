/*
 * Subclass of the location list fragment that inflates facepass_locationlistholder, finds the list
 * view by id, hooks item clicks and then builds the adapter. onCreate makes its own
 * OnViewChangedNotifier current only while this fragment registers with it, so the notify in
 * onViewCreated later calls onViewChanged here. That callback assigns listView and runs initData.
 * rootView lives from onCreateView until onDestroyView and backs findViewById.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPLocationListItemFragment_ extends FPLocationListItemFragment
        implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just swapped to this
        // fragment's viewHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.listview);
        if (listView != null) {
            // The click listener is attached only when the layout actually contains the list view.
            listView.setOnItemClickListener(new LocationListItemClickListener(this));
        }
        initData();
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap-and-restore keeps registration scoped to this instance; the previous notifier
        // is put back after super.onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so in practice the layout is always inflated below, with
        // attachToRoot false because the fragment framework adds the view itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.facepass_locationlistholder, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the view reference so findViewById returns null while the fragment outlives its
        // view.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, so each recreated view gets rebound and a
        // fresh adapter built.
        this.viewHelper.notifyViewChanged(this);
    }
}
