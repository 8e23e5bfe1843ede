// Replacement for Trinea's cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager
// (library not served): a support ViewPager that moves to the next page every interval on a
// Handler once auto scroll is started, wrapping from the last page to the first, and that can
// wrap a drag past the first or last page round to the other end (slide border mode 1).
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AutoScrollViewPager extends ViewPager {

    /** Interval between two automatic page moves, in milliseconds. */
    private static final long DEFAULT_INTERVAL = 1500;
    /** Slide border mode that wraps a drag past either end round to the other end. */
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;
    private static final int MSG_SCROLL = 0;

    private final long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = 0;
    private final Handler handler;
    private final int touchSlop;
    private float downX;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SCROLL) {
                    scrollOnce();
                    sendScrollMessage(interval);
                }
            }
        };
    }

    public long getInterval() {
        return interval;
    }

    /** Starts moving one page per interval, the first move after delayTimeInMills. */
    public void startAutoScroll(int delayTimeInMills) {
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeMessages(MSG_SCROLL);
    }

    /** 1 wraps a drag past the first or last page round to the other end; 0 leaves the ends alone. */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void sendScrollMessage(long delay) {
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The press is recorded here because a child may take the ACTION_DOWN from onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && getAdapter() != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                int count = getAdapter().getCount();
                int current = getCurrentItem();
                float dx = ev.getX() - downX;
                if (count > 1 && current == 0 && dx > touchSlop) {
                    // A drag to the right on the first page goes round to the last.
                    boolean handled = super.onTouchEvent(ev);
                    setCurrentItem(count - 1, false);
                    return handled;
                } else if (count > 1 && current == count - 1 && dx < -touchSlop) {
                    // A drag to the left on the last page goes round to the first.
                    boolean handled = super.onTouchEvent(ev);
                    setCurrentItem(0, false);
                    return handled;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
