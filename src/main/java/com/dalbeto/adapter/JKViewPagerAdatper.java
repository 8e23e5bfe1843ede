package com.dalbeto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Pager adapter that can hand out the view of a page, so a JKViewPager's PageScrollListener can
 * transform the pages while they scroll.
 */
public abstract class JKViewPagerAdatper extends PagerAdapter {

    /**
     * @param realIndex index among the real pages (a looping pager repeats them)
     * @return the page's view, or null if it is not created
     */
    public abstract View getPageView(int realIndex);
}
