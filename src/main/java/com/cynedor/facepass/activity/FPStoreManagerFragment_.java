/*
 * Binds the store manager fragment's views once its layout exists and sends picker results back to
 * it. onCreate installs this instance's notifier only while initBinder registers the fragment as
 * its listener, then restores the previous notifier. onCreateView keeps the superclass's view or
 * inflates the default layout into rootView. onViewCreated then fires the notifier, and
 * onViewChanged looks up the widgets through findViewById, attaches the click listeners and ends
 * with initViews. rootView is cleared in onDestroyView, so lookups made outside the created-view
 * window return null.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKViewPager;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPStoreManagerFragment_
    extends FPStoreManagerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    private void initBinder(Bundle bundle)
    {
        // Registers with whichever notifier is current, and onCreate has just made that
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        dateText = (TextView)hasViews.findViewById(R.id.tvDate);
        areaText = (TextView)hasViews.findViewById(R.id.tvLocation);
        avatar = (JKImageView)hasViews.findViewById(R.id.jkivPush);
        thirdTab = (LinearLayout)hasViews.findViewById(R.id.llDataInput);
        secondTab = (LinearLayout)hasViews.findViewById(R.id.llDeviceList);
        pager = (JKViewPager)hasViews.findViewById(R.id.jkvpPager);
        firstTab = (LinearLayout)hasViews.findViewById(R.id.llStoreList);
        // A listener is attached only when its view was found; a layout without that id leaves the
        // view with no click handler.
        if (firstTab != null)
        {
            firstTab.setOnClickListener(new StoreManagerBackClickListener(this));
        }
        if (avatar != null)
        {
            avatar.setOnClickListener(new StoreManagerRefreshClickListener(this));
        }
        if (thirdTab != null)
        {
            thirdTab.setOnClickListener(new StoreManagerThirdTabClickListener(this));
        }
        View view = hasViews.findViewById(R.id.vlLocation);
        if (view != null)
        {
            view.setOnClickListener(new StoreManagerCityClickListener(this));
        }
        if (secondTab != null)
        {
            secondTab.setOnClickListener(new StoreManagerSecondTabClickListener(this));
        }
        view = hasViews.findViewById(R.id.rlDate);
        if (view != null)
        {
            view.setOnClickListener(new StoreManagerDateClickListener(this));
        }
        // initViews runs last so that every field assigned above is already set when it runs.
        initViews();
    }

    @Override
    public View findViewById(int id)
    {
        // rootView is null before onCreateView and after onDestroyView, so lookups made then
        // return null instead of throwing.
        if (rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is treated as an area result and 3 as a date result; any other code is
        // handled only by the superclass call above.
        switch (requestCode)
        {
            case 2:
                onAreaResult(resultCode, data);
                break;
            case 3:
                onDateResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBinder(bundle);
        // super.onCreate runs while this instance's notifier is installed; the earlier notifier is
        // then put back so other components register with their own.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null)
        {
            // This fallback layout is used because the superclass's onCreateView may return null.
            rootView = inflater.inflate(R.layout.facepass_settingmerge, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Dropping rootView makes findViewById return null once the view hierarchy is gone.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires only after the view exists, which is what lets onViewChanged find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
