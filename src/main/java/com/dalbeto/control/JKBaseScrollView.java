/*
 * Turns vertical drags into one state machine that drives both a header and a footer through a
 * single shared state field; subclasses supply the views and react through the on* hooks.
 * onTouchEvent moves the header from closed to pull, to idle once the drag passes the header
 * height, and on release to opening, whose 200 ms animation ends by calling onRefresh on the
 * RefreshListener; the caller then closes it with setHeaderState. The footer calls onLoadMore
 * after a click in mode 0, after scrolling down to the bottom, or after a pull up at the bottom in
 * mode 1, and onFooterComplete resets it. While the state is opening or refresh, every touch is
 * swallowed, so the content cannot scroll.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalbeto.callback.RefreshListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Pull-to-refresh scroll view, the sibling of JKBaseListView with the same hooks and states.
 * The content declared in the layout is wrapped, on inflation, in a vertical column between the
 * header (from createHeaderView) and the footer (from createFooterView; either may be null).
 * The header is hidden by a negative top padding equal to its height, and pulling down at the
 * top shrinks that padding; releasing past the header's height refreshes.
 */
public abstract class JKBaseScrollView extends ScrollView {

    /**
     * The only footer mode in which onTouchEvent handles pulling the footer up; any other mode
     * only loads on a click or by scrolling to the bottom.
     */
    static final int SCROLL_MODE_CURSOR = 1;
    /**
     * States 0 to 3 are header states, 4 and 5 footer states, and 6 a passing reset that
     * updateHeaderState and updateFooterState turn back into 3 at once.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_PULL = 1;
    static final int STATE_OPENING = 2;
    static final int STATE_IDLE_AND_CLOSED = 3;
    static final int STATE_PULLED = 4;
    static final int STATE_REFRESH = 5;
    static final int STATE_RESET = 6;

    View headerView;
    /**
     * Measured once in init; it is both how far the header is pushed up when hidden and the pull
     * distance that arms a refresh.
     */
    private int headerHeight;
    View footerView;
    /**
     * Used only to hide the footer again with a negative top padding on reset.
     */
    private int footerHeight;

    private RefreshListener refreshListener;
    private boolean headerEnabled = false;
    boolean footerEnabled = false;
    int footerMode = 0;
    /**
     * Header and footer share this one value, so a footer load in STATE_REFRESH also blocks header
     * pulls until onFooterComplete.
     */
    int state;

    /**
     * Raw screen y where the current header drag started; the pull distance is the current raw y
     * minus this.
     */
    private float downY;
    private float footerDownY;
    /**
     * True when STATE_PULL was re-entered from STATE_IDLE (the finger went back under the
     * threshold), which picks onHeaderPullBack instead of onPullDown.
     */
    private boolean pullDownMode = false;
    private boolean headerTouching = false;
    private boolean footerTouching = false;
    /**
     * Blocks footer moves; set while a footer load runs or by setHeaderState(false), and cleared
     * when the finger lifts or by onFooterComplete.
     */
    boolean footerRefreshing = false;

    public JKBaseScrollView(Context context) {
        super(context);
        init(context);
    }

    public JKBaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Header, then footer; the state starts closed. Skipped in the layout editor. */
    private void init(Context context) {
        if (!isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            headerView = createHeaderView(inflater);
            if (headerView != null) {
                measureView(headerView);
                headerHeight = headerView.getMeasuredHeight();
                // A negative top padding as large as the view pushes it fully above the column's
                // top; a 120 px header gets -120.
                headerView.setPadding(0, -headerHeight, 0, 0);
            }
            footerView = createFooterView(inflater);
            if (footerView != null) {
                measureView(footerView);
                footerHeight = footerView.getMeasuredHeight();
                if (footerEnabled) {
                    footerView.setPadding(0, 0, 0, 0);
                    onFooterLoading();
                } else {
                    footerView.setPadding(0, -footerHeight, 0, 0);
                }
                footerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Footer mode 0 loads more on a click.
                        if (footerMode == 0) {
                            // Setting STATE_REFRESH first makes updateFooterState show
                            // onFooterRefreshing and makes touches be swallowed until
                            // onFooterComplete.
                            state = STATE_REFRESH;
                            updateFooterState(false);
                            notifyLoadMore();
                        }
                    }
                });
            }
        }
        setVerticalFadingEdgeEnabled(false);
        // Starting closed is what lets the first downward drag begin a pull and a scroll to the
        // bottom start a load.
        state = STATE_IDLE_AND_CLOSED;
    }

    /** Wraps the declared content between the header and the footer. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With neither header nor footer, the declared content stays the scroll view's direct
        // child.
        if (headerView == null && footerView == null) {
            return;
        }
        // A ScrollView holds one child, so child 0 is taken out and re-added inside the column;
        // any further declared children are dropped by removeAllViews.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (headerView != null) {
            column.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (content != null) {
            ViewGroup.LayoutParams p = content.getLayoutParams();
            // The content keeps its declared width but always wraps its height inside the column.
            column.addView(content, new LinearLayout.LayoutParams(p == null ? ViewGroup.LayoutParams.MATCH_PARENT : p.width,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footerView != null) {
            column.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Measures a parentless view for its natural height (as JKBaseListView does). */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both size and mode are 0 (UNSPECIFIED), so a MATCH_PARENT or WRAP_CONTENT width measures
        // to the content's own width; the header is not attached yet and has no parent size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            // Without a fixed height the view is measured unbounded, giving its natural height.
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void animateHeaderPadding(int to, Animator.AnimatorListener endListener) {
        // Starts from the present padding, so a release in mid-pull animates on from where the
        // finger left the header.
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getPaddingTop(), to);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headerView.setPadding(0, ((Integer) animation.getAnimatedValue()).intValue(), 0, 0);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    /** Header side of the current state; animate runs the padding change over 200 ms. */
    private void updateHeaderState(boolean animate) {
        if (headerView == null) {
            // Without a header a reset still returns the state to closed, so scroll loading of the
            // footer works again.
            if (state == STATE_RESET) state = STATE_IDLE_AND_CLOSED;
            return;
        }
        switch (state) {
            case STATE_IDLE:
                onHeaderIdle();
                break;
            case STATE_PULL:
                // pullDownMode tells a first pull apart from coming back under the threshold.
                if (pullDownMode)
                    onHeaderPullBack();
                else
                    onPullDown();
                break;
            case STATE_OPENING:
                // Fully open, then refresh: the listener is told and the header shows refreshing.
                animateHeaderPadding(0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        notifyRefresh();
                        onHeaderRefreshing();
                    }
                });
                break;
            case STATE_IDLE_AND_CLOSED:
                onHeaderClosed();
                if (animate)
                    animateHeaderPadding(-headerHeight, null);
                else
                    headerView.setPadding(0, -headerHeight, 0, 0);
                break;
            case STATE_RESET:
                onHeaderClosed();
                if (animate)
                    animateHeaderPadding(-headerHeight, null);
                else
                    headerView.setPadding(0, -headerHeight, 0, 0);
                // The reset is turned into closed as soon as the close starts, so STATE_RESET
                // never lasts past this call.
                state = STATE_IDLE_AND_CLOSED;
                break;
        }
    }

    /** Footer side of the current state. */
    final void updateFooterState(boolean animate) {
        if (footerView == null) {
            return;
        }
        switch (state) {
            // Closed means, for the footer, shown at rest with its loading look.
            case STATE_IDLE_AND_CLOSED:
                onFooterLoading();
                footerView.setPadding(0, 0, 0, 0);
                break;
            case STATE_PULLED:
                onFooterPulled();
                break;
            case STATE_REFRESH:
                onFooterRefreshing();
                break;
            case STATE_RESET:
                // Hides the footer again; it stays hidden until a later closed update or
                // setFooterMode shows it.
                footerView.setPadding(0, -footerHeight, 0, 0);
                state = STATE_IDLE_AND_CLOSED;
                break;
        }
    }

    final void notifyRefresh() {
        if (refreshListener != null) refreshListener.onRefresh();
    }

    final void notifyLoadMore() {
        if (refreshListener != null) refreshListener.onLoadMore();
    }

    protected abstract LinearLayout createHeaderView(LayoutInflater inflater);

    protected abstract LinearLayout createFooterView(LayoutInflater inflater);

    protected abstract void onPullDown();

    protected abstract void onHeaderPullBack();

    protected abstract void onHeaderIdle();

    protected abstract void onHeaderRefreshing();

    protected abstract void onHeaderClosed();

    protected abstract void onFooterPulled();

    protected abstract void onFooterLoading();

    protected abstract void onFooterRefreshing();

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    /** Footer pulling works only while enabled and in mode SCROLL_MODE_CURSOR (1); mode 0 loads on a click. */
    public void setFooterMode(boolean enabled, int mode) {
        footerEnabled = enabled;
        footerMode = mode;
        // Zero padding shows the footer at once, below the content.
        if (enabled && footerView != null) {
            footerView.setPadding(0, 0, 0, 0);
            onFooterLoading();
        }
    }

    /**
     * true: the refresh is done, the header closes and footer moves are allowed again.
     * false: the header closes and footer moves are blocked until the finger is lifted.
     */
    public void setHeaderState(boolean enabled, boolean animate) {
        footerRefreshing = !enabled;
        // Both values close the header through onHeaderClosed; only the footerRefreshing flag set
        // above differs.
        state = enabled ? STATE_RESET : STATE_IDLE_AND_CLOSED;
        updateHeaderState(animate);
    }

    /** Opens the header from code, the same as releasing past the threshold. */
    public void startRefresh() {
        if (headerView == null) {
            // Nothing to open: the refresh is asked for at once.
            notifyRefresh();
            return;
        }
        // The header animates to padding 0 and onRefresh fires at the end of that animation, about
        // 200 ms later.
        state = STATE_OPENING;
        updateHeaderState(true);
    }

    /** Loading more is done: the footer goes back to its resting state. */
    public void onFooterComplete() {
        footerRefreshing = false;
        state = STATE_RESET;
        updateFooterState(true);
    }

    private boolean isAtBottom() {
        View column = getChildAt(0);
        // One pixel of tolerance: a column 1000 px tall in a 600 px view counts as at the bottom
        // from scrollY 399.
        return column == null || getScrollY() + getHeight() >= column.getHeight() - 1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reaching the bottom with the footer on loads more once.
        if (footerEnabled && footerView != null && state == STATE_IDLE_AND_CLOSED && t > oldt && isAtBottom()) {
            // Only a downward scroll (t > oldt) while closed triggers it, and leaving the closed
            // state keeps later scroll events from calling onLoadMore again.
            state = STATE_REFRESH;
            footerRefreshing = true;
            updateFooterState(false);
            notifyLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the touches here keeps children from getting them while a refresh or load runs.
        if (state == STATE_OPENING || state == STATE_REFRESH) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_OPENING || state == STATE_REFRESH) {
            return true;
        }
        float currentY;
        if (headerEnabled && headerView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen y is used so the distance does not change as the content moves
                    // under the finger.
                    if (getScrollY() == 0 && !headerTouching) {
                        headerTouching = true;
                        downY = ev.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = ev.getRawY();
                    // A drag that began lower down starts a pull once scrolling reaches the top,
                    // counting distance from that point.
                    if (getScrollY() == 0 && !headerTouching) {
                        headerTouching = true;
                        downY = ev.getRawY();
                    }
                    if (headerTouching) {
                        if (state == STATE_IDLE_AND_CLOSED) {
                            if (currentY - downY > 0) {
                                state = STATE_PULL;
                                pullDownMode = false;
                                updateHeaderState(true);
                            }
                        } else if (state == STATE_PULL) {
                            // Pins the content at the top while the header grows, so the drag
                            // moves the header and not the scroll.
                            scrollTo(0, 0);
                            // With a 120 px header, a 130 px drag moves to STATE_IDLE, the
                            // release-to-refresh state; a drag back to 0 or above closes it.
                            if (currentY - downY >= headerHeight) {
                                state = STATE_IDLE;
                                updateHeaderState(true);
                            } else if (currentY - downY <= 0) {
                                state = STATE_IDLE_AND_CLOSED;
                                updateHeaderState(true);
                            }
                        } else if (state == STATE_IDLE) {
                            scrollTo(0, 0);
                            if (currentY - downY < headerHeight) {
                                state = STATE_PULL;
                                pullDownMode = true;
                                updateHeaderState(true);
                            } else if (currentY - downY <= 0) {
                                state = STATE_IDLE_AND_CLOSED;
                                updateHeaderState(true);
                            }
                        }
                        // The padding follows the finger 1:1.
                        if (state == STATE_PULL) headerView.setPadding(0, (int) (-headerHeight + (currentY - downY)), 0, 0);
                        // Past the threshold the padding turns positive: a 130 px drag on a 120 px
                        // header leaves 10 px of extra space above it.
                        if (state == STATE_IDLE) headerView.setPadding(0, (int) ((currentY - downY) - headerHeight), 0, 0);
                        // Consuming the move keeps ScrollView from also scrolling by it.
                        if (state == STATE_PULL || state == STATE_IDLE) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release under the threshold closes the header; one past it opens it and
                    // refreshes.
                    if (state == STATE_PULL) {
                        state = STATE_IDLE_AND_CLOSED;
                        updateHeaderState(true);
                    } else if (state == STATE_IDLE) {
                        state = STATE_OPENING;
                        updateHeaderState(true);
                    }
                    // Cleared so the next gesture captures downY again.
                    headerTouching = false;
                    break;
            }
        }
        if (footerEnabled && footerView != null && footerMode == SCROLL_MODE_CURSOR) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isAtBottom() && !footerTouching) {
                        footerTouching = true;
                        footerDownY = ev.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!footerRefreshing) {
                        currentY = ev.getRawY();
                        if (isAtBottom() && !footerTouching) {
                            footerTouching = true;
                            footerDownY = ev.getRawY();
                        }
                        if (footerTouching) {
                            if (state == STATE_IDLE_AND_CLOSED) {
                                // A negative distance means the finger moved up, pulling at the
                                // bottom of the content.
                                if (currentY - footerDownY < 0) {
                                    state = STATE_PULLED;
                                    updateFooterState(true);
                                }
                            } else if (state == STATE_PULLED && isAtBottom()) {
                                state = STATE_REFRESH;
                                footerRefreshing = true;
                                updateFooterState(true);
                                notifyLoadMore();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Lifting before the load started returns the footer to rest.
                    if (state == STATE_PULLED) {
                        state = STATE_IDLE_AND_CLOSED;
                        updateFooterState(true);
                    }
                    // Clears the block set by setHeaderState(false) or by a load, so the next
                    // gesture may move the footer.
                    footerRefreshing = false;
                    footerTouching = false;
                    break;
            }
        }
        // The state may have become opening or refresh during this event, so it is checked again;
        // otherwise ScrollView scrolls as usual.
        return state == STATE_OPENING || state == STATE_REFRESH || super.onTouchEvent(ev);
    }
}
