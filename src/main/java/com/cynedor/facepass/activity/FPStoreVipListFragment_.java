/*
 * Binds the VIP list fragment's views and passes detail-screen results to it. onCreate installs
 * this instance's notifier while initBinder registers the fragment. onCreateView inflates the list
 * layout when the superclass gives no view, and onViewCreated fires the notifier. onViewChanged
 * then assigns vipListView and searchEdit, attaches the add and item click listeners, and calls
 * setupList, which needs both fields set.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPStoreVipListFragment_
    extends FPStoreVipListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    private void initBinder(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Both lookups must come before setupList, which uses vipListView and searchEdit without
        // null checks.
        vipListView = (FPPushListView)hasViews.findViewById(R.id.fpplvList);
        searchEdit = (JKEditText)hasViews.findViewById(R.id.jketSelect);
        View view = hasViews.findViewById(R.id.ivSelect);
        if (view != null)
        {
            view.setOnClickListener(new VipListAddClickListener(this));
        }
        if (vipListView != null)
        {
            vipListView.setOnItemClickListener(new VipListItemClickListener(this));
        }
        // Runs on every view creation, so a recreated view gets a new adapter and a new refresh.
        setupList();
    }

    @Override
    public View findViewById(int id)
    {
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
        // Only request code 4, the code openVipDetail starts with, reaches handleActivityResult.
        if (requestCode == 4)
        {
            handleActivityResult(resultCode, data);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBinder(bundle);
        super.onCreate(bundle);
        // Puts back the notifier that was current before, once registration and super.onCreate are
        // done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.facepass_storeviplistactivity, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared so that findViewById returns null after the view is destroyed.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged now that rootView holds the inflated view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
