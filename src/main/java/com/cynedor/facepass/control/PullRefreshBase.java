/*
 * Vertical layout that places a content view between a pull-down header and a push-up footer, and
 * drives pull-to-refresh and load-more. The constructor adds header, content and footer in that
 * order. onTouchEvent measures the drag from downY, moves the header by changing its top padding,
 * and switches between the pull and release states. Releasing past the threshold animates the
 * header into place, sets REFRESHING and calls listener.onRefresh, while onScroll starts load-more
 * at the bottom. Callers end each cycle with refreshComplete or loadMoreComplete, which return
 * state to IDLE_STATE.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.animation.AnimationGroup;
import com.dalbeto.animation.ConnectionCallback;
import com.dalbeto.animation.effect.RotateAnimation;
import com.dalbeto.control.JKImageView;
import com.dalbeto.callback.RefreshListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.cynedor.facepass.R;

public abstract class PullRefreshBase<T extends View> extends LinearLayout implements AbsListView.OnScrollListener {

    protected LayoutInflater inflater;
    protected T contentView;

    /**
     * Natural heights measured before the first layout; negative padding of these sizes hides the
     * header and the footer.
     */
    protected int headerHeight;
    protected int footerHeight;

    protected ViewGroup headerView;
    protected ViewGroup footerView;

    private TextView headerTips;
    private JKImageView headerArrow;
    private JKImageView headerProgress;

    private TextView footerTips;
    private JKImageView footerArrow;
    private JKImageView footerProgress;

    /**
     * Both refresh and load-more stop headerAnimController and play their spinner on
     * footerAnimController, so refreshComplete and loadMoreComplete both stop
     * footerAnimController.
     */
    private ConnectionCallback headerAnimController = new ConnectionCallback(null);
    private ConnectionCallback footerAnimController = new ConnectionCallback(null);

    protected int state = IDLE_STATE;
    /**
     * Vertical distance of the current gesture from downY in raw screen pixels, positive when
     * dragging down; onScroll reads the last value to detect an upward drag.
     */
    protected int deltaY = 0;
    protected int touchSlop = 0;
    protected int downY = 0;

    protected boolean enableLoadMore = false;

    protected static final int PULL_TO_REFRESH = 1;
    protected static final int RELEASE_TO_REFRESH = 2;
    protected static final int REFRESHING = 3;
    protected static final int LOADING_MORE = 4;
    protected static final int IDLE_STATE = 0;
    /**
     * Fraction of headerHeight that the top padding must exceed before a drag counts as
     * release-to-refresh; with a 100 px header the threshold is 70 px.
     */
    protected static final float HEADER_APPEAR_STEP = 0.7f;

    /**
     * Records that the arrow was last turned to -180, so rotateHeaderArrow does not restart the
     * same rotation on every move.
     */
    protected boolean arrowFlipped = false;

    protected int screenHeight = 0;

    /**
     * Receives onRefresh and onLoadMore. When it is null, a release still shows the refreshing
     * header but nothing is notified, and load-more only reveals the footer.
     */
    public RefreshListener listener;

    public PullRefreshBase(Context context) {
        this(context, null);
    }

    public PullRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        // init runs inside this superclass constructor, so a subclass's initContentView executes
        // before that subclass's own field initializers and constructor body.
        init(context);
    }

    private void logState(int state) {
        String status = "";
        if (state == IDLE_STATE) {
            status = "idle";
        }
        else if (state == PULL_TO_REFRESH) {
            status = "pull to refresh";
        }
        else if (state == RELEASE_TO_REFRESH) {
            status = "release to refresh";
        }
        else if (state == REFRESHING) {
            status = "refreshing";
        }
        Log.d("View", "### status = " + status);
    }

    /**
     * Measures a detached view with no size limit so its natural height is known before layout.
     * Missing layout params default to full width and wrap-content height, and a positive fixed
     * height is measured exactly.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(width, childHeightSpec);
    }

    /**
     * Subclasses report whether the content is scrolled to its start; a downward drag there is
     * intercepted for pull-to-refresh.
     */
    protected abstract boolean isTop();

    /**
     * Defaults to false, as does canLoadMore, so a subclass that overrides neither never loads
     * more.
     */
    protected boolean isBottom() {
        return false;
    }

    protected abstract void initContentView();

    protected boolean canLoadMore() {
        return false;
    }

    private void setFooterPadding(int padding) {
        footerView.setPadding(
                footerView.getPaddingLeft(),
                0,
                footerView.getPaddingRight(),
                padding);
    }

    /**
     * Sets the header's top padding and zeroes its bottom padding: -headerHeight hides the header,
     * 0 shows it fully, and larger values push it down with the finger.
     */
    private void setHeaderPadding(int padding) {
        headerView.setPadding(
                headerView.getPaddingLeft(),
                padding,
                headerView.getPaddingRight(),
                0);
    }

    /**
     * Runs when the finger lifts or the gesture is cancelled. From RELEASE_TO_REFRESH it shows the
     * spinner, sets REFRESHING before notifying the listener, and animates the top padding to 0
     * over 200 ms so the whole header stays visible. While REFRESHING it leaves the header where
     * it is; in any other state it slides the header back out.
     */
    private final void onActionUp() {
        if (state == RELEASE_TO_REFRESH) {
            headerArrow.setVisibility(INVISIBLE);
            headerProgress.setVisibility(VISIBLE);
            headerTips.setText("正在刷新数据中...");
            headerAnimController.stop();
            AnimationGroup foreverSet = new AnimationGroup();
            foreverSet.add(new RotateAnimation(headerProgress, 0, 360f, 0.5f, 0.5f, 1000));
            foreverSet.setRepeat(1, 1, 999);
            footerAnimController.play(foreverSet);

            state = REFRESHING;

            final int paddingTop = headerView.getPaddingTop();
            ValueAnimator refreshingAnim = ValueAnimator.ofInt(paddingTop, 0);
            refreshingAnim.setDuration(200);
            refreshingAnim.addUpdateListener(new HeaderRefreshListener(this));
            refreshingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            refreshingAnim.start();

            if (listener != null) {
                listener.onRefresh();
            }
            return;
        }
        if (state == REFRESHING) {
            return;
        }
        resetHeader();
    }

    /**
     * The order matters: the header goes to index 0 and the content to index 1 before the footer
     * is added at index 2, and resetHeader needs headerView and headerHeight to be set already.
     */
    protected final void init(Context context) {
        initHeader();
        initContentView();
        setContentView(contentView);
        initFooter();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        resetHeader();
    }

    protected void initHeader() {
        headerView = (LinearLayout) inflater.inflate(R.layout.facepass_pulldown, null);
        headerTips = (TextView) headerView.findViewById(R.id.tvTips);
        headerArrow = (JKImageView) headerView.findViewById(R.id.jkivArrow);
        headerProgress = (JKImageView) headerView.findViewById(R.id.jkivUpdate);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        addView(headerView, 0);
    }

    protected void initFooter() {
        footerView = (LinearLayout) inflater.inflate(R.layout.facepass_pushup, null);
        footerTips = (TextView) footerView.findViewById(R.id.tvPushTips);
        footerArrow = (JKImageView) footerView.findViewById(R.id.jkivPushArrow);
        footerProgress = (JKImageView) footerView.findViewById(R.id.jkivPushUpdate);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        addView(footerView, 2);
    }

    /**
     * Ends a refresh: restores the arrow and pull tip, stops the spinner and slides the header
     * out. Until this is called, state stays REFRESHING, so releases start no new refresh and
     * load-more stays blocked.
     */
    public void refreshComplete() {
        state = IDLE_STATE;
        headerArrow.setRotation(0);
        headerArrow.setVisibility(VISIBLE);
        headerProgress.setVisibility(INVISIBLE);
        headerTips.setText("下拉可以刷新");

        footerAnimController.stop();

        resetHeader();
    }

    public T getContentView() {
        return contentView;
    }

    /**
     * Animates the header's top padding from its current value to -headerHeight over 200 ms; with
     * the header at 96 and headerHeight 100, it runs from 96 to -100.
     */
    protected void resetHeader() {
        ValueAnimator resetAnim = ValueAnimator.ofInt(headerView.getPaddingTop(), -headerHeight);
        resetAnim.setDuration(200);
        resetAnim.addUpdateListener(new HeaderResetListener(this));
        resetAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        resetAnim.start();
    }

    /**
     * Turns the arrow to 0 degrees for PULL_TO_REFRESH and to -180 for RELEASE_TO_REFRESH over 250
     * ms. It returns early when the arrow already points the right way or a refresh is running; in
     * other states it turns the arrow to 0.
     */
    protected void rotateHeaderArrow() {
        if (state == REFRESHING) {
            return;
        }
        if (state == PULL_TO_REFRESH && !arrowFlipped) {
            return;
        }
        if (state == RELEASE_TO_REFRESH && arrowFlipped) {
            return;
        }

        headerArrow.setVisibility(VISIBLE);
        headerProgress.setVisibility(INVISIBLE);

        Log.d("View", "------ rotateHeaderArrow");

        float rotation = 0;
        if (state == PULL_TO_REFRESH) {
            rotation = 0;
        }
        else if (state == RELEASE_TO_REFRESH) {
            rotation = -180;
        }

        AnimationGroup set = new AnimationGroup();
        set.add(
                new RotateAnimation(headerArrow, headerArrow.getRotation(), rotation, 0.5f, 0.5f, 250));
        set.setRepeat(1, 1, 1);
        headerAnimController.play(set);

        if (state == RELEASE_TO_REFRESH) {
            arrowFlipped = true;
        }
        else {
            arrowFlipped = false;
        }
    }

    /**
     * Ends a load-more: resets the footer widgets, stops the spinner and slides the footer from 0
     * to -footerHeight over 200 ms. Until this is called, state stays LOADING_MORE, which blocks
     * another load and any pull state change.
     */
    public void loadMoreComplete() {
        state = IDLE_STATE;
        footerArrow.setRotation(0);
        footerArrow.setVisibility(INVISIBLE);
        footerProgress.setVisibility(INVISIBLE);
        footerTips.setText("");

        footerAnimController.stop();

        ValueAnimator resetAnim = ValueAnimator.ofInt(0, -footerHeight);
        resetAnim.setDuration(200);
        resetAnim.addUpdateListener(new FooterPaddingListener(this));
        resetAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        resetAnim.start();
    }

    /**
     * Starts a load without a scroll gesture; it still needs canLoadMore and a listener to do more
     * than reveal the footer.
     */
    public void loadMore() {
        startLoadMore();
    }

    /**
     * Takes the gesture from the content when the content is at its top and the finger moves down,
     * or when a refresh is running and the finger moves down. Because && binds tighter than ||,
     * these are the only two cases. Once this returns true, the rest of the gesture goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_DOWN:
                // A down event handled by the content child never reaches onTouchEvent, so downY
                // is recorded here for drags that are intercepted later.
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                deltaY = (int) ev.getRawY() - downY;

                logState(state);

                Log.d("View", "%%% isBottom : " + isBottom() + ", isTop : " + isTop() + ", mYDistance : " + deltaY);

                if ((isTop()) && (deltaY > 0) || ((deltaY > 0) && (state == REFRESHING))) {
                    Log.d("View", "--------- mYDistance : " + deltaY);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // hide header and footer outside the visible area
            setHeaderPadding(-headerHeight);
            setFooterPadding(-footerHeight);
        }
    }

    /**
     * deltaY still holds the last drag distance, so a negative value means the latest gesture
     * moved up. Load-more then starts once the content is at its bottom, it is enabled through
     * setMore, and no refresh or load is running.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.d("View", "&&& mYDistance = " + deltaY);
        if (footerView != null) {
            if (deltaY < 0 && state != LOADING_MORE && state != REFRESHING && enableLoadMore) {
                if (isBottom() && state != REFRESHING) { // 处于刷新状态时, 不加载更多, 什么都不做.
                    // listview已经显示到最底部
                    startLoadMore();
                }
            }
        }
    }

    /**
     * Always reveals the footer; the loading tip, spinner, LOADING_MORE state and onLoadMore call
     * follow only when canLoadMore returns true and a listener is set.
     */
    private void startLoadMore() {
        setFooterPadding(0);

        if (canLoadMore()) {
            if (listener != null) {
                footerTips.setText("正在加载数据中...");
                footerArrow.setVisibility(INVISIBLE);
                footerProgress.setVisibility(VISIBLE);

                headerAnimController.stop();

                state = LOADING_MORE;

                AnimationGroup set = new AnimationGroup();
                set.add(new RotateAnimation(footerProgress, 0, 360f, 0.5f, 0.5f, 1000));
                set.setRepeat(1, 1, 999);
                footerAnimController.play(set);

                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Consumes every event by returning true. ACTION_CANCEL first drops the pull states to
     * IDLE_STATE, so onActionUp slides the header away instead of starting a refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("View", "@@@ onTouchEvent : action = " + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                onActionUp();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                    state = IDLE_STATE;
                }
                onActionUp();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downY = (int) event.getRawY();
                Log.d("View", "#### ACTION_DOWN");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.d("View", "#### ACTION_MOVE");

                // State is chosen from the padding set on the previous move, before this move's
                // padding is applied. Example with headerHeight 100 and a 1920 px screen: dragging
                // to deltaY 120 sets padding 96, and the next move sees 96 above 70 and switches
                // to RELEASE_TO_REFRESH. Padding only updates while deltaY * 0.8 is at most 480,
                // so past a deltaY of about 600 the header stops following the finger.
                deltaY = (int) event.getRawY() - downY;
                int paddingTop = 0;
                Log.d("View", "### touch slop = " + touchSlop + ", distance = " + deltaY);

                logState(state);

                if (Math.abs(deltaY) >= touchSlop) {
                    if (state != REFRESHING && state != LOADING_MORE) {
                        if (headerView.getPaddingTop() > (headerHeight * HEADER_APPEAR_STEP)) {
                            state = RELEASE_TO_REFRESH;
                            headerTips.setText("松开立即刷新");
                        }
                        else {
                            state = PULL_TO_REFRESH;
                            headerTips.setText("下拉可以刷新");
                        }
                    }
                    rotateHeaderArrow();

                    paddingTop = (int) (deltaY * 0.8f);
                    if (paddingTop <= screenHeight / 4) {
                        setHeaderPadding(paddingTop);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Gives the content weight 1 so it fills the space between header and footer, and inserts it
     * at index 1, which needs the header already at index 0. Existing params must be LinearLayout
     * params for the cast to succeed.
     */
    public void setContentView(T view) {
        contentView = view;
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.bottomMargin = 0;
        params.weight = 1;
        contentView.setLayoutParams(params);
        addView(contentView, 1);
    }

    /**
     * Turns scroll-triggered load-more on or off; it is off by default, and loadMore ignores it.
     */
    public void setMore(boolean enable) {
        this.enableLoadMore = enable;
    }
}
