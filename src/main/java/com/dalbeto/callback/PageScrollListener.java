package com.dalbeto.callback;

import android.view.View;

/**
 * Page events of a JKViewPager.
 */
public interface PageScrollListener {
    /**
     * The pager came to rest on real page index; delta is the number of pages moved, byUser is true
     * when the page changed.
     */
    void onPageSettled(int index, int delta, boolean byUser);

    /**
     * Called while scrolling, once per real page; page may be null, offset is the page's distance
     * from the scroll position.
     */
    void transformPage(int realCurrent, View page, float offset);
}
