package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;

/**
 * The scroll callbacks do nothing, so only a settled page selection acts: the newly shown page
 * reapplies the metric tab kept in AppSession, which another page may have changed.
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final FPDetailReportFragment fragment;

    DetailPageChangeListener(FPDetailReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page order is daily, weekly, monthly. Positions outside 0 to 2, and pages without views
        // yet, are ignored.
        FPDetailReportItemFragment page = this.fragment.adapter.getItemFragment(position);
        if (page != null && page.getView() != null) {
            page.restoreTab();
        }
    }
}
