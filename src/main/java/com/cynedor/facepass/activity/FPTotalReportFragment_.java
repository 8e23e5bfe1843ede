/*
 * Binds the total report fragment's tab strip and pager once its view exists. onCreate installs
 * this instance's notifier while initBinder registers the fragment. onCreateView inflates the
 * scroll-view holder layout when the superclass returns none. onViewCreated fires the notifier, so
 * onViewChanged can assign tabLayout and viewPager and then call setupTabs.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPTotalReportFragment_
    extends FPTotalReportFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public FPTotalReportFragment_()
    {
    }

    private void initBinder(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tabLayout = (TabLayout)hasViews.findViewById(R.id.tabs);
        viewPager = (ViewPager)hasViews.findViewById(R.id.jkvpPager);
        // setupTabs uses both fields without null checks, so both ids must exist in the inflated
        // layout.
        setupTabs();
    }

    @Override
    public View findViewById(int id)
    {
        if (rootView == null)
        {
            // No view is available before onCreateView or after onDestroyView.
            return null;
        } else
        {
            return rootView.findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBinder(bundle);
        super.onCreate(bundle);
        // The earlier notifier is put back once super.onCreate returns.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.facepass_scrollviewholder, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Forgetting the view keeps findViewById from reaching a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The notification comes only after the view exists, so the lookups in onViewChanged can
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
