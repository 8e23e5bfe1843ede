/*
 * Keeps the fragment's tabs in step with swiping: selecting pager page 0, 1 or 2 calls
 * selectDayTab, selectMonthTab or selectWeekTab, and scroll events are ignored.
 */
package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;

class VipManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final FPVipMannagerFragment fragment;

    VipManagerPageChangeListener(FPVipMannagerFragment fragment) {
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
        // Page 1 maps to the month tab and page 2 to the week tab; any other position selects
        // nothing.
        if (position == 0) {
            this.fragment.selectDayTab();
        } else if (position == 1) {
            this.fragment.selectMonthTab();
        } else if (position == 2) {
            this.fragment.selectWeekTab();
        }
    }
}
