/*
 * Auto-scrolling pager that swaps ViewPager's scroller for FixedDurationScroller, so page changes
 * take scrollDuration, and reports settled pages through PagerChangeListener. It intercepts
 * touches only for horizontal-leaning drags held past 50 ms. When scrolling is disabled it
 * swallows touches and ignores scrollTo. The package-visible fields are read and written by
 * PagerChangeListener and FixedDurationScroller.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.dalbeto.callback.PageScrollListener;
import com.viewpagerindicator.PageIndicator;

import java.lang.reflect.Field;

/**
 * 
 * <pre>
 *     分页视图
 * </pre>
 */
@SuppressWarnings("javadoc")
public class JKViewPager extends AutoScrollViewPager {

	private final int mode;

	private float downX;
	private float downY;

	private boolean scrollEnabled = true;
	boolean autoScrollOn = false;
	/**
	 * Page where the current scroll began. PagerChangeListener sets it on drag start and on idle;
	 * -1 means no page has been seen yet.
	 */
	int lastPosition = -1;
	
	/**
	 * Milliseconds that FixedDurationScroller uses for every page scroll.
	 */
	int scrollDuration = 800;
	/**
	 * Set to -1 or 1 when a drag happens at the first or last adapter item. It is added to the
	 * next idle report and then reset to 0.
	 */
	int pageOffset = 0;
	int scrollState = 0;
	
	private PageIndicator indicator = null;
	private long downTime = 0;
	private int interceptDirection = -1;
	private boolean horizontalDrag = false; // 水平拖动

	public PageScrollListener scrollListener;

	public JKViewPager(Context context) {
		super(context);
		mode = 0;
		// Created before installFixedScroller, which registers it with the pager.
		pageChangeListener = new PagerChangeListener(this);
		installFixedScroller();
	}

	public JKViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mode = 0;
		pageChangeListener = new PagerChangeListener(this);
		installFixedScroller();
	}

	private void installFixedScroller() {
		try {
			Class<?> viewpager = ViewPager.class;
			// mScroller and sInterpolator are private ViewPager fields, and reusing sInterpolator
			// keeps the easing unchanged. On any reflection failure the stack trace is printed and
			// the default scroller stays.
			Field scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);

			Field interpolator = viewpager.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			Scroller fixedScroller = new FixedDurationScroller(this, getContext(), (Interpolator) interpolator.get(null));
			scroller.set(this, fixedScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setSlideBorderEnabled(false);
		setOnPageChangeListener(pageChangeListener);
	}

	public void setSlideBorderEnabled(boolean enabled) {
		if (enabled) {
			setSlideBorderMode(1);
		} else {
			setSlideBorderMode(0);
		}
	}

    public ViewPager.OnPageChangeListener pageChangeListener;
	
	public boolean isAutoScrollOn() {
		return this.autoScrollOn;
	}

	/**
	 * Number of real pages: the adapter's page count (0 without an adapter).
	 */
	public int GetRealCount() {
		return getAdapter() == null ? 0 : getAdapter().getCount();
	}

	/**
	 * Index of the current page among the real pages.
	 */
	public int GetRealCurrentItem() {
		int count = GetRealCount();
		// For example, count 3 and current item 5 give 2. A count of 0 returns 0 instead of
		// dividing by zero.
		return count == 0 ? 0 : getCurrentItem() % count;
	}


	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Descendants of this type are reported as able to scroll, so ViewPager leaves horizontal
		// drags over them to the child.
		if (v != this && v instanceof org.c.a.a.b) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	/**
	 * 拦截触摸事件：按下50毫秒后水平移动大于垂直移动时才交给父类处理
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
               downX = ev.getX();
               downY = ev.getY();
               downTime = System.currentTimeMillis();
               break;
            case MotionEvent.ACTION_MOVE:
            	long currentTime = System.currentTimeMillis();
            	// Moves within 50 ms of the down event never intercept. After that, a move with dx
            	// greater than dy, such as dx 30 and dy 10, marks a horizontal drag and lets
            	// ViewPager decide.
            	if((currentTime - downTime) > 50){
            		float x = ev.getX();
	                float y = ev.getY();
	                float dx = Math.abs(x-downX);
	                float dy = Math.abs(y-downY);
	                 // Once a horizontal drag is marked, later moves go to ViewPager without
	                 // comparing distances.
	                 if (horizontalDrag && interceptDirection == 2) {
					return super.onInterceptTouchEvent(ev);
				} else {
					Log.i("TAG", "mDX - mDY =====" + (dx - dy));
					if (dx > dy) {
						horizontalDrag = true;
						interceptDirection = 2;
						return super.onInterceptTouchEvent(ev);
					}
				}
            	}
                break;
        }
    		// Reached by down, up, cancel and early or vertical moves. It clears the horizontal
    		// mark and still feeds the event to ViewPager so its drag tracking stays current, but
    		// it never intercepts.
    		horizontalDrag = false;
		interceptDirection = 2;
        super.onInterceptTouchEvent(ev);
		
		return false;
    }

	/**
	 * 是否开启滚动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the gesture, so views underneath get nothing while paging is
		// off.
		if (!scrollEnabled) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Also blocks scroller-driven and programmatic moves while disabled.
		if (scrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public void setCurrentItem(final int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

}
