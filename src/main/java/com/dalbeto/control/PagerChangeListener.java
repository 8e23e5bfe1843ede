package com.dalbeto.control;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalbeto.adapter.JKViewPagerAdatper;
import com.dalbeto.callback.PageScrollListener;

/**
 * 
 * <pre>
 * 页面变化监听类
 * </pre>
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final JKViewPager pager;

	// Set when the current scroll began with a drag.
	private boolean dragged;

	PagerChangeListener(JKViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pager.scrollState = state;
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:// idle
			if (pager.scrollListener != null){
				PageScrollListener listener = pager.scrollListener;
				// With real count 3, lastPosition 4 and current item 5, index is 1 and delta is 1
				// plus pageOffset. user is true only when a drag changed the page.
				int index = pager.lastPosition % pager.GetRealCount();
				int delta = pager.getCurrentItem() - pager.lastPosition;
				boolean user = dragged && pager.lastPosition != pager.getCurrentItem();
				listener.onPageSettled(index, delta + pager.pageOffset,user);
				// The edge offset counts for one report only.
				pager.pageOffset = 0;
			}
			// The settled page is the start of the next scroll, dragged or automatic.
			pager.lastPosition = pager.getCurrentItem();
			dragged = false;
			// Auto scroll restarts after every idle while autoScrollOn is set.
			if (pager.autoScrollOn) {
				pager.startAutoScroll((int) pager.getInterval());
			}
			break;

		case ViewPager.SCROLL_STATE_DRAGGING:// 拖动开始前记录当前页
			pager.lastPosition = pager.getCurrentItem();
			dragged = true;
			// Auto scroll is paused while the user drags.
			if (pager.autoScrollOn) {
				pager.stopAutoScroll();
			}
			break;

		case ViewPager.SCROLL_STATE_SETTLING:// settle
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Layout and jumps without animation report here while idle.
		if (pager.scrollState == ViewPager.SCROLL_STATE_IDLE) {
			pager.lastPosition = pager.getCurrentItem();
		}
		if (pager.scrollListener != null) {
			for (int i = 0; i < pager.GetRealCount(); i++) {
				View v;
				// Page views come only from JKViewPagerAdatper; other adapters pass null.
				if (pager.getAdapter() instanceof JKViewPagerAdatper) {
					v = ((JKViewPagerAdatper) pager.getAdapter()).getPageView(i);
				} else {
					v = null;
				}
				// Offset of page i from the scroll position. With position 4, real count 3, offset
				// 0.25 and i 0, it passes 1.25.
				pager.scrollListener.transformPage(pager.GetRealCurrentItem(), v, position % pager.GetRealCount() + positionOffset - i);
			}
			// A drag at the first or last adapter item stores -1 or 1, which the idle report adds
			// to delta.
			if (position == 0 && pager.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
				pager.pageOffset = -1;
			} else if (position == pager.getAdapter().getCount() - 1&& pager.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
				pager.pageOffset = 1;
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
