/*
 * Keeps the buddy manager fragment in step with its pager, so selecting a page by swiping calls
 * the same show method as tapping its tab.
 */
package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;

class BuddyPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final FPBuddyMannagerFragment fragment;

    BuddyPageChangeListener(FPBuddyMannagerFragment fragment) {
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
        // Page 0 shows the member page, 1 the request page and 2 the application page; any other
        // index, and both scroll callbacks, do nothing.
        if (position == 0) {
            fragment.showMemberPage();
        } else {
            if (position == 1) {
                fragment.showRequestPage();
            } else {
                if (position == 2) {
                    fragment.showApplicationPage();
                }
            }
        }
    }
}
