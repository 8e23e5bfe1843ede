/*
 * Binds the report fragment to its layout through the AndroidAnnotations view-change notifier.
 * onCreate installs this object's notifier, registers the fragment as its listener, runs the base
 * onCreate and then restores the previous notifier. onCreateView inflates the holder layout, and
 * onViewCreated fires the notifier, which calls onViewChanged. onViewChanged looks up every view
 * field, attaches the four tab click listeners and finally runs initReport. findViewById resolves
 * through rootView, which exists only between onCreateView and onDestroyView.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPMainScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDetailReportItemFragment_
    extends FPDetailReportItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance alone, so listeners registered during onCreate are notified only
     * for this fragment's view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    /**
     * Returns null before the view is created or after it is destroyed, so a lookup made at those
     * times yields null fields.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * Assigns each field by its layout id, and an id missing from the layout leaves its field
     * null. The four click containers are null-checked before their listeners are attached.
     * initReport comes last because it reads myStoreLayout, scrollView and the tab views assigned
     * above.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        vipTab = ((TextView) hasViews.findViewById(R.id.tvVipDetail));
        top3Vip = ((TextView) hasViews.findViewById(R.id.tvTop3Vip));
        top3Name = ((TextView) hasViews.findViewById(R.id.tvTop3Name));
        top2Name = ((TextView) hasViews.findViewById(R.id.tvTop2Name));
        myStoreNormal = ((TextView) hasViews.findViewById(R.id.tvMyStoreNormal));
        last2Name = ((TextView) hasViews.findViewById(R.id.tvLast2Name));
        perTab = ((TextView) hasViews.findViewById(R.id.tvPerDetail));
        top4Vip = ((TextView) hasViews.findViewById(R.id.tvTop4Vip));
        top2Normal = ((TextView) hasViews.findViewById(R.id.tvTop2Normal));
        lastTitleNormal = ((TextView) hasViews.findViewById(R.id.tvLastTitleNormal));
        top1Name = ((TextView) hasViews.findViewById(R.id.tvTop1Name));
        myStoreRank = ((TextView) hasViews.findViewById(R.id.tvMyStoreRank));
        last3Vip = ((TextView) hasViews.findViewById(R.id.tvLast3Vip));
        top4Normal = ((TextView) hasViews.findViewById(R.id.tvTop4Normal));
        top4Name = ((TextView) hasViews.findViewById(R.id.tvTop4Name));
        top5Name = ((TextView) hasViews.findViewById(R.id.tvTop5Name));
        rateTab = ((TextView) hasViews.findViewById(R.id.tvRateDetail));
        myStoreTitleNormal = ((TextView) hasViews.findViewById(R.id.tvMyStoreTitleNormal));
        myStoreTitleVip = ((TextView) hasViews.findViewById(R.id.tvMyStoreTitleVip));
        saleTab = ((TextView) hasViews.findViewById(R.id.tvSaleDetail));
        topTitleNormal = ((TextView) hasViews.findViewById(R.id.tvTopTitleNormal));
        top5Normal = ((TextView) hasViews.findViewById(R.id.tvTop5Normal));
        last2Vip = ((TextView) hasViews.findViewById(R.id.tvLast2Vip));
        top3Normal = ((TextView) hasViews.findViewById(R.id.tvTop3Normal));
        last1Name = ((TextView) hasViews.findViewById(R.id.tvLast1Name));
        myStoreName = ((TextView) hasViews.findViewById(R.id.tvMyStoreName));
        last1Normal = ((TextView) hasViews.findViewById(R.id.tvLast1Normal));
        myStoreLayout = ((LinearLayout) hasViews.findViewById(R.id.llMyStore));
        last2Normal = ((TextView) hasViews.findViewById(R.id.tvLast2Normal));
        myStoreVip = ((TextView) hasViews.findViewById(R.id.tvMyStoreVip));
        top5Vip = ((TextView) hasViews.findViewById(R.id.tvTop5Vip));
        lastTitleVip = ((TextView) hasViews.findViewById(R.id.tvLastTitleVip));
        last1Vip = ((TextView) hasViews.findViewById(R.id.tvLast1Vip));
        scrollView = ((FPMainScrollView) hasViews.findViewById(R.id.fpmsvScroll));
        last3Name = ((TextView) hasViews.findViewById(R.id.tvLast3Name));
        top2Vip = ((TextView) hasViews.findViewById(R.id.tvTop2Vip));
        last3Normal = ((TextView) hasViews.findViewById(R.id.tvLast3Normal));
        top1Normal = ((TextView) hasViews.findViewById(R.id.tvTop1Normal));
        topTitleVip = ((TextView) hasViews.findViewById(R.id.tvTopTitleVip));
        top1Vip = ((TextView) hasViews.findViewById(R.id.tvTop1Vip));
        View view_llRateDetail = hasViews.findViewById(R.id.llRateDetail);
        if (view_llRateDetail!= null) {
            view_llRateDetail.setOnClickListener(new DetailReportClickListener(this));
        }
        View view_llVipDetail = hasViews.findViewById(R.id.llVipDetail);
        if (view_llVipDetail!= null) {
            view_llVipDetail.setOnClickListener(new DetailReportClickListener2(this));
        }
        View view_llPerDetail = hasViews.findViewById(R.id.llPerDetail);
        if (view_llPerDetail!= null) {
            view_llPerDetail.setOnClickListener(new DetailReportClickListener3(this));
        }
        View view_llSaleDetail = hasViews.findViewById(R.id.llSaleDetail);
        if (view_llSaleDetail!= null) {
            view_llSaleDetail.setOnClickListener(new DetailReportClickListener4(this));
        }
        initReport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back afterwards, so only registrations made
        // inside this call go to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Registers with whatever notifier is active at the time, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView returns null, so the holder layout is inflated here without
        // attaching it to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.facepass_detailreportholder, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so findViewById stops returning views from the destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base call so the view exists when onViewChanged looks up its ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
