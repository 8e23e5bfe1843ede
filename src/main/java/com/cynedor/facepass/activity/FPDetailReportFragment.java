/*
 * Detail report screen with a tab bar tied to a pager of child report pages, which
 * FPDetailReportAdapter builds. setupTabs runs once the views are bound. loadData then only sets
 * all of the adapter's pages disabled and notifies it of the change.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.adapter.FPDetailReportAdapter;

public class FPDetailReportFragment extends FPBaseReportFragment {

    ViewPager viewPager;
    TabLayout tabLayout;

    FPDetailReportAdapter adapter;

    void setupTabs() {
        this.adapter = new FPDetailReportAdapter(getChildFragmentManager());
        this.adapter.setAllEnabled(true);
        this.viewPager.setAdapter(this.adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Keeps up to three pages on each side of the current page alive, so switching between
        // nearby tabs does not rebuild them.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
        this.viewPager.setCurrentItem(0, true);
    }

    @Override
    protected void loadData(int sinkType) {
        this.adapter.setAllEnabled(false);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
