/*
 * Scroller that JKViewPager installs in place of ViewPager's own, so every page scroll lasts the
 * pager's scrollDuration.
 */
package com.dalbeto.control;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 使用 JKViewPager 设定的滚动时长的 Scroller
 */
class FixedDurationScroller extends Scroller{
    
    final JKViewPager pager;

    public FixedDurationScroller(JKViewPager pager, Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.pager = pager;
    }

    /**
     * 忽略传入的时长，改用 pager 的滚动时长
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // scrollDuration is read on each call, so a change applies to the next scroll. With the
        // default 800, a one-page swipe and a multi-page jump take equally long.
        super.startScroll(startX, startY, dx, dy, pager.scrollDuration);
    }

}
