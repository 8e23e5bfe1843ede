package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;

/**
 * The scroll callbacks do nothing, so only a settled page selection acts: the newly shown page
 * reapplies the chart tab kept in AppSession, which another page may have changed.
 */
class TotalReportPageChangeListener implements ViewPager.OnPageChangeListener {
    final FPTotalReportFragment fragment;

    TotalReportPageChangeListener(FPTotalReportFragment fragment) {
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
        // Page order is day, week, month. Positions outside 0 to 2, and pages without views yet,
        // are ignored.
        FPReportItemFragment page = this.fragment.pagerAdapter.getItemFragment(position);
        if (page != null && page.getView() != null) {
            page.selectTab();
        }
    }
}
