/*
 * Adds a pull-down header and a pull-up footer to an ExpandableListView, with both hidden by
 * negative padding and driven by a single integer state field. The constructors inflate the
 * subclass's header and footer, measure them, collapse them and install a scroll listener.
 * onTouchEvent then moves state through the STATE constants as the finger drags. updateHeaderState
 * and updateFooterState turn each state into a subclass hook plus a padding change, using 200 ms
 * ValueAnimators to open and close. A footer drag that reaches the last row calls the listener's
 * onLoadMore. setHeaderState and setFooterState end a cycle and notify the adapter, so setAdapter
 * must have been called first.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dalbeto.callback.RefreshListener;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Subclasses supply the header and footer views and one hook per visual phase, and this class owns
 * the gestures and padding.
 */
public abstract class JKBaseExpandableListView extends ExpandableListView {
    /**
     * Every constructor runs the same three steps after super, in this order; initListeners comes
     * last and leaves state at STATE_IDLE_AND_CLOSED, which is where every header and footer
     * gesture starts.
     */
    public JKBaseExpandableListView(Context context) {
        super(context);

        initHeader(context);
        initFooter(context);
        initListeners();
    }

    public JKBaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHeader(context);
        initFooter(context);
        initListeners();
    }

    public JKBaseExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHeader(context);
        initFooter(context);
        initListeners();
    }
    /**
     * Stays null in edit mode or when createHeaderView returns null, yet updateHeaderState
     * dereferences it in most cases, so header states need a real header.
     */
    View headerView;
    /**
     * The measured header height does double duty: it is the hiding offset and it is also the drag
     * distance needed to reach STATE_IDLE.
     */
    private int headerHeight;

    private void initHeader(Context context) {
        // The layout editor skips inflation entirely, so headerView keeps its default null there.
        if (!isInEditMode())
        {
            LayoutInflater i = LayoutInflater.from(context);
            headerView = createHeaderView(i);

            if (headerView != null) {
                measureView(headerView);
                headerHeight = headerView.getMeasuredHeight();
                // A negative top padding equal to the measured height pushes the content out of
                // the row; with height 120 the padding is -120 and nothing shows.
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                headerView.invalidate();
                // The null data and false flag add the header as a non-selectable row.
                addHeaderView(headerView, null, false);
            }
        }
    }

    /**
     * Measures a view before it has a parent layout pass, so its height is known while it is still
     * collapsed.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so the width is not bounded by any real
        // parent size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height gives EXACTLY; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
        // to UNSPECIFIED, which measures the natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void initFooter(Context context) {
        if (!isInEditMode()){
        LayoutInflater i = LayoutInflater.from(context);
        footerView = createFooterView(i);

        // When createFooterView returns null, no footer is added, and footerView stays null.
        if(footerView != null) {
            measureView(footerView);
            footerHeight = footerView.getMeasuredHeight();
            // Called from a constructor, footerEnabled still holds its initializer value false, so
            // the footer starts collapsed by negative bottom padding.
            if (footerEnabled){
                footerView.setPadding(0, 0, 0, 0);
                onFooterLoading();
            }
            else footerView.setPadding(0, 0, 0, footerHeight * -1);
            footerView.invalidate();
            addFooterView(footerView, null, false);
            // The click listener is built with a reference to this view.
            footerView.setOnClickListener(new ExpandableHeaderClickListener(this));
        }}
    }

    /**
     * Applies the header side of the current state. When animate is true, padding changes animate
     * over 200 ms. When false, the final padding is set at once.
     */
    private void updateHeaderState(boolean animate) {
        // STATE_PULLED and STATE_REFRESH have no case here, so they leave the header untouched.
        switch (state) {
            case STATE_IDLE:
                onHeaderIdle();
                break;
            case STATE_PULL:
                // pullDownMode is true only after a drag fell back from past the threshold to
                // below it. So onHeaderPullBack marks that return, and onPullDown marks the first
                // pull from closed.
                if (pullDownMode)
                    onHeaderPullBack();
                else
                    onPullDown();
                break;
            // The animate flag is ignored here: opening always animates from the current top
            // padding to 0, for example from 30 after an over-pull, or from -120 when startRefresh
            // is called on a closed header.
            case STATE_OPENING:
                ValueAnimator animator = ValueAnimator.ofInt(
                        headerView.getPaddingTop(), 0);
                animator.setDuration(200L);
                animator.addUpdateListener(new ExpandablePaddingUpdater(this));
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(new ExpandableAnimationListener(this));
                animator.start();
                break;
            // The closed hook runs before the padding moves back to -headerHeight, whether
            // animated or immediate.
            case STATE_IDLE_AND_CLOSED:
                onHeaderClosed();
                if (animate) {
                    animator = ValueAnimator.ofInt(headerView.getPaddingTop(),
                            -1 * headerHeight);
                    animator.setDuration(200L);
                    animator.addUpdateListener(new ExpandableTopPaddingUpdater(this));
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                } else
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                break;
            // Collapses the same way as the closed case but with its own update listener, then
            // sets state to STATE_IDLE_AND_CLOSED at once rather than when the animation ends, so
            // the next drag starts from closed.
            case STATE_RESET:
                onHeaderClosed();
                if (animate) {
                    animator = ValueAnimator.ofInt(headerView.getPaddingTop(),
                            -1 * headerHeight);
                    animator.setDuration(200L);
                    animator.addUpdateListener(new ExpandableBottomPaddingUpdater(this));
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                } else
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                state = STATE_IDLE_AND_CLOSED;
                break;

        }
    }

    /**
     * Measured footer height; its negative is used to collapse the footer.
     */
    private int footerHeight;
    /**
     * Only the STATE_RESET case reads animate, so callers passing false from touch handling see no
     * difference for the other states.
     */
    final void updateFooterState(boolean animate) {
        ValueAnimator animator;
        switch (state) {
            // Shows the footer fully by zeroing its padding, after the loading hook.
            case STATE_IDLE_AND_CLOSED:
                onFooterLoading();
                footerView.setPadding(0,0,0,0);
                break;
            case STATE_PULLED:
                onFooterPulled();
                break;
            case STATE_REFRESH:
                onFooterRefreshing();
                break;
            // Animates from 0 no matter what the footer padding currently is, and changes state to
            // STATE_IDLE_AND_CLOSED before the animation finishes.
            case STATE_RESET:
                onFooterComplete();
                if (animate) {
                    animator = ValueAnimator
                            .ofInt(0, -1 * footerHeight);
                    animator.setDuration(200L);
                    animator.addUpdateListener(new ExpandableFooterPaddingUpdater(this));
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());

                    animator.start();
                } else {
                    footerView.setPadding(0, -1 * footerHeight, 0, 0);
                }
                state = STATE_IDLE_AND_CLOSED;
                break;
        }
    }

    /**
     * The null group indicator removes the expand and collapse icon from group rows.
     */
    private void initListeners() {
        setOnScrollListener(new ExpandableScrollListener(this));
        setGroupIndicator(null);
        state = STATE_IDLE_AND_CLOSED;
    }

    /**
     * footerMode must equal SCROLL_MODE_CURSOR for pull-up to work; the default 0 leaves footer
     * gestures off.
     */
    static final int SCROLL_MODE_CURSOR = 1;
    /**
     * All states share the single state field, so the header and footer machines cannot be in
     * different states at the same time.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_PULL = 1;
    static final int STATE_OPENING = 2;
    static final int STATE_IDLE_AND_CLOSED = 3;
    static final int STATE_PULLED = 4;
    static final int STATE_REFRESH = 5;
    static final int STATE_RESET = 6;

    /**
     * Forwards to the listener when one is set and does nothing otherwise.
     */
    final void notifyRefresh() {
        {if (refreshListener != null) refreshListener.onRefresh();}
    }

    final void notifyLoadMore() {
        {if (refreshListener != null) refreshListener.onLoadMore();}
    }

    /**
     * Returning null means no header row is added.
     */
    protected abstract LinearLayout createHeaderView(LayoutInflater inflater);

    protected abstract void onPullDown();

    /**
     * May be null; both notify methods tolerate that.
     */
    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    int footerMode = 0;

    /**
     * Pull-down is off until setHeaderEnabled(true).
     */
    private boolean headerEnabled = false;
    boolean footerEnabled = false;
    View footerView;

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    /**
     * Footer gestures need both enabled true and mode equal to SCROLL_MODE_CURSOR.
     */
    public void setFooterMode(boolean enabled, int mode) {
        footerEnabled = enabled;
        footerMode = mode;
    }

    /**
     * With true, this resets and collapses the header, ends in STATE_IDLE_AND_CLOSED and clears
     * footerRefreshing. With false, it closes the header and sets footerRefreshing, which blocks
     * footer move handling until the next up or cancel. Either way, an adapter must have been set.
     */
    public void setHeaderState(boolean enabled, boolean animate) {
        if (enabled) {
            footerRefreshing = false;
            state = STATE_RESET;
            updateHeaderState(animate);
            adapter.notifyDataSetChanged();
        } else {
            footerRefreshing = true;
            state = STATE_IDLE_AND_CLOSED;
            updateHeaderState(animate);
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract LinearLayout createFooterView(LayoutInflater inflater);

    protected abstract void onHeaderPullBack();

    /**
     * With true, this clears footerEnabled, calls the complete hook and collapses the footer,
     * ending in STATE_IDLE_AND_CLOSED. With false, it re-enables the footer and shows it through
     * the loading hook with zero padding.
     */
    public void setFooterState(boolean enabled, boolean animate) {
        if (enabled) {
            footerEnabled = false;
            state = STATE_RESET;
            updateFooterState(animate);
            adapter.notifyDataSetChanged();
        } else {
            footerEnabled = true;
            state = STATE_IDLE_AND_CLOSED;
            updateFooterState(animate);
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void onHeaderIdle();

    protected abstract void onHeaderRefreshing();

    protected abstract void onHeaderClosed();
    protected abstract void onFooterPulled();
    protected abstract void onFooterLoading();
    protected abstract void onFooterRefreshing();
    protected abstract void onFooterComplete();

    /**
     * These three fields are read by the touch logic and isLastItemVisible, but this class's own
     * methods never assign them.
     */
    int firstVisibleItem;
    int totalItemCount;
    int visibleCount;
    int state;
    /**
     * Opens the header from code with the same animation as a release past the threshold, and does
     * not check headerEnabled.
     */
    public void startRefresh() {
        state = STATE_OPENING;
        updateHeaderState(true);
    }

    /**
     * Takes the last visible child at index visibleCount - 1 and compares its bottom with the view
     * height. For example, with height 800 a bottom of 800 gives 0 and returns true, while 810
     * gives 10 and returns false. It needs at least one visible child.
     */
    public boolean isLastItemVisible()
    {
        View view = getChildAt(visibleCount - 1);
        int localTop = Math.abs(view.getBottom() - (getBottom() - getTop()));
        return Float.compare(localTop, 1) <= 0;
    }

    /**
     * Raw screen Y where the header drag distance is counted from; footerDownY does the same job
     * for the footer.
     */
    private float downY;
    private float footerDownY;
    private boolean pullDownMode = false;
    private boolean headerTouching = false;
    private boolean footerTouching = false;
    /**
     * While true, footer move events are ignored.
     */
    boolean footerRefreshing = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // While opening or refreshing, the view intercepts every event so child rows receive none.
        if (state == STATE_OPENING || state == STATE_REFRESH) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        boolean handle = false;
        // In these states every event is consumed with no scrolling and no gesture handling.
        if (state == STATE_OPENING || state == STATE_REFRESH) {
            handle = true;
            result = true;
        }
        if (!handle) {
            float currentY;
            if (headerEnabled) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // A header drag only arms when the first row is at the top.
                        if (firstVisibleItem == 0 && !headerTouching) {
                            headerTouching = true;
                            downY = ev.getRawY();
                        }

                    } break;
                    case MotionEvent.ACTION_MOVE: {
                        currentY = ev.getRawY();
                        // A drag that began lower arms once scrolling reaches the top, taking
                        // downY at that moment so the distance counts from there.
                        if (firstVisibleItem == 0 && !headerTouching) {
                            headerTouching = true;
                            downY = ev.getRawY();
                        }

                        if (headerTouching) {
                            if (state == STATE_IDLE_AND_CLOSED) {
                                // Any downward movement from the closed state starts a pull.
                                if (currentY - downY > 0) {
                                    state = STATE_PULL;
                                    pullDownMode = false;
                                    updateHeaderState(true);
                                }
                            } else if (state == STATE_PULL) {
                                // Pins the list to its first row while the header is being
                                // dragged.
                                setSelection(0);
                                // Crossing the threshold moves to STATE_IDLE; for example, with
                                // headerHeight 120 a drag of 130 px gets there.
                                if ((currentY - downY) / 1 >= headerHeight) {
                                    state = STATE_IDLE;
                                    updateHeaderState(true);
                                } else if (currentY - downY <= 0) {
                                    state = STATE_IDLE_AND_CLOSED;
                                    updateHeaderState(true);
                                }
                            } else if (state == STATE_IDLE) {
                                setSelection(0);
                                // Falling back under the threshold returns to STATE_PULL with
                                // pullDownMode set.
                                if ((currentY - downY) / 1 < headerHeight) {
                                    state = STATE_PULL;
                                    pullDownMode = true;
                                    updateHeaderState(true);
                                } else if (currentY - downY <= 0) {
                                    state = STATE_IDLE_AND_CLOSED;
                                    updateHeaderState(true);
                                }
                            }
                            // The padding tracks the finger. In STATE_PULL a 50 px drag gives -120
                            // + 50 = -70; in STATE_IDLE a 150 px drag gives 150 - 120 = 30, which
                            // pushes the header below its own height.
                            if (state == STATE_PULL) headerView.setPadding(0, (int) (-1 * headerHeight + (currentY - downY) / 1), 0, 0);
                            if (state == STATE_IDLE) headerView.setPadding(0, (int) ((currentY - downY) / 1 - headerHeight), 0, 0);
                        }
                    } break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Releasing short of the threshold closes the header, and releasing past
                        // it animates to fully open.
                        if (state == STATE_PULL) {
                            state = STATE_IDLE_AND_CLOSED;
                            updateHeaderState(true);
                        } else if (state == STATE_IDLE) {
                            state = STATE_OPENING;
                            updateHeaderState(true);
                        }
                        headerTouching = false;
                    } break;
                }
            }
            if (footerEnabled && footerMode == SCROLL_MODE_CURSOR) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Arms when the visible range reaches the end, for example 10 + 6 >= 16
                        // rows.
                        if (firstVisibleItem + visibleCount >= totalItemCount
                                && !footerTouching) {
                            footerTouching = true;
                            footerDownY = ev.getRawY();
                        }

                    } break;
                    case MotionEvent.ACTION_MOVE: {
                        // Once footerRefreshing is set, the rest of the drag is ignored.
                        if (!footerRefreshing) {
                            currentY = ev.getRawY();
                            if (firstVisibleItem + visibleCount >= totalItemCount
                                    && !footerTouching) {
                                footerTouching = true;
                                footerDownY = ev.getRawY();
                            }

                            if (footerTouching) {
                                if (state == STATE_IDLE_AND_CLOSED) {
                                    // The footer pull starts as soon as the finger moves up from
                                    // footerDownY.
                                    if (currentY - footerDownY < 0) {
                                        state = STATE_PULLED;
                                        updateFooterState(false);
                                    }
                                } else if (state == STATE_PULLED
                                        && isLastItemVisible()) {
                                    state = STATE_REFRESH;
                                    footerRefreshing = true;
                                    updateFooterState(false);
                                    notifyLoadMore();
                                }
                            }
                        } } break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // A release while pulled, before the last row showed, returns the footer
                        // to closed.
                        if (state == STATE_PULLED) {
                            state = STATE_IDLE_AND_CLOSED;
                            updateFooterState(false);
                        }
                        footerRefreshing = false;
                        footerTouching = false;
                    } break;
                }
            }

            // Short-circuiting means that when this event just switched state to STATE_OPENING,
            // super.onTouchEvent never sees it.
            if (state == STATE_OPENING || state == STATE_REFRESH || super.onTouchEvent(ev))
                result = true;
        }
        return result;
    }

    /**
     * Kept only to call notifyDataSetChanged from setHeaderState and setFooterState.
     */
    private BaseExpandableListAdapter adapter;
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (BaseExpandableListAdapter) adapter;
    }
}
