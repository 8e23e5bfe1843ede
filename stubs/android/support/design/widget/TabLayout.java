// Replacement for the design library's android.support.design.widget.TabLayout (served only
// from design 23.2.1 on, which needs AppCompat): a horizontal row of text tabs, one per page of
// a ViewPager, titled with the adapter's page titles. Clicking a tab selects its page, paging
// moves the selection, and the selected tab is shown in a highlight colour with an underline.
package android.support.design.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

    /**
     * These colours are fixed here. The design library's TabLayout takes its tab text and
     * indicator colours from its tabTextColor, tabSelectedTextColor and tabIndicatorColor
     * attributes or from the theme.
     */
    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int NORMAL_COLOR = 0xFF757575;

    private final TabStrip strip;
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private int selectedPosition = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the scroll view reads attrs. Tab attributes such as tabMode and tabGravity are ignored,
     * and every tab gets an equal share of the width.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and keeps the tabs and pages in step. The
     * pager must already have its adapter.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager != null && pagerAdapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
            // Added, not set, so the owner's own setOnPageChangeListener does not replace it.
            pager.addOnPageChangeListener(pageListener);
        }
        populateTabs();
    }

    private void populateTabs() {
        strip.removeAllViews();
        selectedPosition = -1;
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            strip.addView(createTab(i, pagerAdapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (count > 0) {
            selectTab(Math.min(viewPager.getCurrentItem(), count - 1));
        }
    }

    /**
     * Tabs are plain TextViews showing the page title, so unlike the library's tabs they hold no
     * icon or custom view.
     */
    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(12);
        int padV = dp(10);
        tab.setPadding(padH, padV, padH, padV);
        tab.setTextColor(NORMAL_COLOR);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                selectTab(position);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        strip.setIndicator(position, 0f);
        scrollToTab(position);
    }

    private void scrollToTab(int position) {
        View tab = strip.getChildAt(position);
        if (tab != null && tab.getWidth() > 0) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.setIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (position != selectedPosition) {
                selectTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The row of tabs; draws the underline under the selected tab, sliding while paging. */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int indicatorPosition;
        private float indicatorOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(SELECTED_COLOR);
            indicatorHeight = dp(2);
        }

        void setIndicator(int position, float offset) {
            indicatorPosition = position;
            indicatorOffset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(indicatorPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(indicatorPosition + 1);
            if (next != null && indicatorOffset > 0f) {
                left += (next.getLeft() - left) * indicatorOffset;
                right += (next.getRight() - right) * indicatorOffset;
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
