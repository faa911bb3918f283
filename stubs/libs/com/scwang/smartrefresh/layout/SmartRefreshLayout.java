// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (not served by any registry): a layout
// with a header, one content view and a footer supporting pull-down refresh and pull-up load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Spinner distance per finger distance while dragging. */
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultThreshold;

    private View headerView;
    private View contentView;
    private View footerView;

    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableScrollContentWhenRefreshed = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    /** 1 while pulling down, -1 while pulling up. */
    private int dragDirection;
    /** Current offset of header, content and footer: positive shows the header, negative the footer. */
    private float spinner;

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (state == RefreshState.None && enableRefresh) {
                startRefresh();
            }
        }
    };

    private final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
                reset();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- public API

    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        // This stub ignores duration and dragRate: after the delay it jumps straight into the
        // refreshing state, whereas the library animates the header open over duration.
        if (state != RefreshState.None) {
            return false;
        }
        handler.removeCallbacks(autoRefreshTask);
        handler.postDelayed(autoRefreshTask, Math.max(0, delayed));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (isRefreshing()) {
            setState(RefreshState.RefreshFinish);
            scheduleReset(finishDuration(headerView));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (isLoading()) {
            setState(RefreshState.LoadFinish);
            scheduleReset(finishDuration(footerView));
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** When false, touches are kept from the content while refreshing or loading. */
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---------------------------------------------------------------- states

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (View edge : new View[] {headerView, footerView}) {
            if (edge instanceof InternalClassics) {
                ((InternalClassics) edge).onStateChanged(newState);
            }
        }
    }

    private static int finishDuration(View edge) {
        return edge instanceof InternalClassics ? ((InternalClassics) edge).getFinishDuration() : 0;
    }

    private void startRefresh() {
        handler.removeCallbacks(resetTask);
        setState(RefreshState.Refreshing);
        setSpinner(edgeHeight(headerView));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        handler.removeCallbacks(resetTask);
        setState(RefreshState.Loading);
        setSpinner(-edgeHeight(footerView));
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void scheduleReset(int delay) {
        handler.removeCallbacks(resetTask);
        if (delay <= 0) {
            reset();
        } else {
            handler.postDelayed(resetTask, delay);
        }
    }

    private void reset() {
        setSpinner(0);
        setState(RefreshState.None);
    }

    /** The header's or footer's height, or the default threshold while it has none. */
    private int edgeHeight(View edge) {
        int h = edge != null ? edge.getMeasuredHeight() : 0;
        return h > 0 ? h : defaultThreshold;
    }

    /**
     * Offsets take effect at once here. The library animates the spinner when it opens, finishes
     * and resets, so no in-between frames occur in this stub.
     */
    private void setSpinner(float value) {
        spinner = value;
        if (headerView != null) {
            headerView.setTranslationY(value);
        }
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        if (footerView != null) {
            footerView.setTranslationY(value);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return isBusy() && !enableScrollContentWhenRefreshed;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev);
                }
                return dragging || (isBusy() && !enableScrollContentWhenRefreshed);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev);
                }
                if (dragging) {
                    moveSpinner(ev.getY() - dragStartY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isBusy() {
        return state == RefreshState.Refreshing || state == RefreshState.RefreshFinish
                || state == RefreshState.Loading || state == RefreshState.LoadFinish;
    }

    private void tryStartDrag(MotionEvent ev) {
        if (state != RefreshState.None || contentView == null) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        float x = downX - contentView.getLeft() - contentView.getTranslationX();
        float y = downY - contentView.getTop() - contentView.getTranslationY();
        if (dy > 0 && enableRefresh && !canScroll(contentView, -1, x, y)) {
            dragDirection = 1;
        } else if (dy < 0 && enableLoadMore && !canScroll(contentView, 1, x, y)) {
            dragDirection = -1;
        } else {
            return;
        }
        dragging = true;
        dragStartY = ev.getY();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * The pull stays linear at DRAG_RATE with no upper limit in this stub. The library damps the
     * spinner once it passes the header or footer height and caps how far it can be dragged.
     */
    private void moveSpinner(float offset) {
        if (dragDirection > 0) {
            float value = Math.max(0, offset * DRAG_RATE);
            setSpinner(value);
            setState(value >= edgeHeight(headerView)
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            float value = Math.min(0, offset * DRAG_RATE);
            setSpinner(value);
            setState(-value >= edgeHeight(footerView)
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            reset();
        }
    }

    /** Whether view, or a descendant under (x, y) in view's coordinates, can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- layout

    /** Header and footer by type, content is the other child; with three unknown children: header, content, footer. */
    private void findChildren() {
        // Only this stub's ClassicsHeader and ClassicsFooter are recognised as edges by type. The
        // library also accepts any view implementing its RefreshHeader or RefreshFooter
        // interfaces.
        headerView = null;
        contentView = null;
        footerView = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && headerView == null) {
                headerView = child;
            } else if (child instanceof ClassicsFooter && footerView == null) {
                footerView = child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView == null && footerView == null && count == 3) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
        }
        setSpinner(spinner);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            contentW = contentView.getMeasuredWidth();
            contentH = contentView.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        int innerW = Math.max(0, width - padH);
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padV), MeasureSpec.EXACTLY));
        }
        measureEdge(headerView, innerW);
        measureEdge(footerView, innerW);
        setMeasuredDimension(width, height);
    }

    private static void measureEdge(View view, int width) {
        if (view == null) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(),
                    top + contentView.getMeasuredHeight());
        }
        // Header sits just above the top edge and footer just below the bottom edge; the
        // spinner (translationY) slides them in. Children are clipped to this layout's bounds.
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                    bottom + footerView.getMeasuredHeight());
        }
        if (isRefreshing() || state == RefreshState.RefreshFinish) {
            setSpinner(edgeHeight(headerView));
        } else if (isLoading() || state == RefreshState.LoadFinish) {
            setSpinner(-edgeHeight(footerView));
        }
    }
}
