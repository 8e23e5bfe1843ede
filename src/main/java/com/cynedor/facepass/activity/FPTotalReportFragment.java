/*
 * Hosts the total report pages in a tabbed ViewPager. setupTabs attaches FPTotalReportAdapter with
 * all pages enabled, keeps up to three pages off screen, and links the tab strip to the pager.
 * loadData disables every page and tells the adapter its data changed.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.adapter.FPTotalReportAdapter;
import com.cynedor.facepass.bean.FPMainReportData1;

public class FPTotalReportFragment extends FPBaseReportFragment
{
    private boolean dataLoaded = false;
    private FPMainReportData1 dailyReport = new FPMainReportData1();
    private FPMainReportData1 weeklyReport = new FPMainReportData1();
    private FPMainReportData1 monthlyReport = new FPMainReportData1();
    TabLayout tabLayout;
    ViewPager viewPager;
    FPTotalReportAdapter pagerAdapter;
    private String areaCode = "";
    private String areaName = "";
    private String startDate = "";
    private String endDate = "";

    void setupTabs()
    {
        pagerAdapter = new FPTotalReportAdapter(getChildFragmentManager());
        pagerAdapter.setAllEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new TotalReportPageChangeListener(this));
        // Runs after setAdapter so the tab strip can build its tabs from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
    }
    private int selectedTab = 0;
    private final int firstTabIndex=1;
    private final int secondTabIndex=2;

    @Override
    protected void loadData(int type)
    {
        pagerAdapter.setAllEnabled(false);
        // notifyDataSetChanged makes the pager revisit its pages after the enabled flag changes.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        // Null lets FPTotalReportFragment_ inflate the layout.
        return null;
    }
}
