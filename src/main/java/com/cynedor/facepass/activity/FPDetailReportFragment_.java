/*
 * Subclass that inflates facepass_scrollviewholder when the parent returns no view, binds the tab
 * bar and the pager, and then calls setupTabs. onCreate registers the fragment with its own
 * notifier during super.onCreate. onViewCreated triggers onViewChanged. findViewById searches the
 * root view kept between onCreateView and onDestroyView.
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

public final class FPDetailReportFragment_ extends FPDetailReportFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public void onViewChanged(HasViews hasViews)
    {
        tabLayout = (TabLayout)hasViews.findViewById(R.id.tabs);
        viewPager = (ViewPager)hasViews.findViewById(R.id.jkvpPager);
        // Both views are bound first, because setupTabs uses them without null checks.
        setupTabs();
    }

    public View findViewById(int id)
    {
        // Returns null when no view exists, so lookups after onDestroyView find nothing.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = super.onCreateView(inflater, container, bundle);
        // FPDetailReportFragment.onCreateView returns null, so this inflation always runs.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.facepass_scrollviewholder, container, false);
        return rootView;
    }

    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        annotationHelper.notifyViewChanged(this);
    }
}
