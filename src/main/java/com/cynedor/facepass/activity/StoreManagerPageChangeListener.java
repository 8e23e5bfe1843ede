/*
 * Keeps the fragment's tabs in step with its pager: only a settled page selection acts, choosing
 * the fragment's tab for that page, while scroll progress and scroll-state changes are ignored.
 */
package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;

class StoreManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final FPStoreManagerFragment fragment;

    StoreManagerPageChangeListener(FPStoreManagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, so dragging between pages changes no tab until a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page order is stores, devices, data input. Positions outside 0 to 2 are ignored.
        if (position == 0) {
            this.fragment.selectFirstTab();
        } else if (position == 1) {
            this.fragment.selectSecondTab();
        } else if (position == 2) {
            this.fragment.selectThirdTab();
        }
    }
}
