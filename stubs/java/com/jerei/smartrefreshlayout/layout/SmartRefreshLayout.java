/*
 * Every trigger, whether touch, the content's scroll watchers or the auto calls, works through the
 * single state field: setState passes it to the header and footer and asks for a new layout, and
 * onLayout then shifts content, header and footer by the offset spinner() derives from that state.
 * Drags start only once the finger passes the touch slop toward an edge the scroll target cannot
 * scroll past, and the start point then moves to that spot, so the offset counts from there. The
 * scroll target is the first scrolling view found breadth-first from the content; a RecyclerView
 * gets a scroll listener, and list views are checked on every scroll change in the window. Posted
 * listener calls check the state again when they run, so a listener whose finish call comes first
 * is never called.
 */
package com.jerei.smartrefreshlayout.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnLoadMoreListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Stand-in for the maker's refresh library (not served by any registry): a pull-to-refresh
 * container around one content view (its first child other than a header or footer).
 * <ul>
 * <li>Refresh: pull the content down from its top past the header's height and release, or call
 * autoRefresh(). The header stays shown, state Refreshing, until finishRefresh().</li>
 * <li>Load more: pull the content up from its end past the footer's height and release, scroll a
 * RecyclerView or list content to its end (when auto load-more is on), or call autoLoadMore().
 * The footer stays shown, state Loading, until finishLoadMore(); none starts while there is no
 * more data.</li>
 * </ul>
 * Listeners are called from the main thread's queue, after the call that started them. The header
 * and footer move with the finger (drag rate) and jump into place on release; the rebound duration
 * and over-scroll bounce settings are kept but change nothing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private View header;
    private View footer;
    private View content;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private float dragRate = 0.5f;
    private int reboundDuration = 300;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private int dragOffset;
    private RecyclerView watchedRecycler;

    private final RecyclerView.OnScrollListener recyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener listScroll = () -> {
        View target = scrollTarget();
        if (target instanceof AbsListView && enableAutoLoadMore
                && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ClassicsHeader(context);
        addView(header);
        footer = new ClassicsFooter(context);
        addView(footer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // a header or footer declared in the layout replaces the default one
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && child != header) {
                removeView(header);
                header = child;
            } else if (child instanceof ClassicsFooter && child != footer) {
                removeView(footer);
                footer = child;
            }
        }
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer
                && !(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
            content = child;
            watchContent();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(listScroll);
        watchContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(listScroll);
        super.onDetachedFromWindow();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        removeView(header);
        header = newHeader;
        addView(newHeader);
        newHeader.onStateChanged(state);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        removeView(footer);
        footer = newFooter;
        addView(newFooter);
        newFooter.onStateChanged(state);
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        this.dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        this.reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    // ---- refresh and load-more ----

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && state == RefreshState.None;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        MAIN.post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        MAIN.post(() -> {
            if (state == RefreshState.Loading && loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (header instanceof ClassicsHeader) {
            ((ClassicsHeader) header).onStateChanged(newState);
        }
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).onStateChanged(newState);
        }
        requestLayout();
    }

    /** How far the content is moved: down by the shown header, up by the shown footer. */
    private int spinner() {
        switch (state) {
            case Refreshing:
                return header == null ? 0 : header.getMeasuredHeight();
            case Loading:
                return footer == null ? 0 : -footer.getMeasuredHeight();
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case PullUpToLoad:
            case ReleaseToLoad:
                return dragOffset;
            default:
                return 0;
        }
    }

    // ---- content ----

    private void watchContent() {
        View target = scrollTarget();
        if (target instanceof RecyclerView && target != watchedRecycler) {
            if (watchedRecycler != null) {
                watchedRecycler.removeOnScrollListener(recyclerScroll);
            }
            watchedRecycler = (RecyclerView) target;
            watchedRecycler.addOnScrollListener(recyclerScroll);
        }
    }

    /** The view that scrolls: the content itself or the first scrolling view inside it. */
    private View scrollTarget() {
        if (content == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private boolean canPullDown() {
        View target = scrollTarget();
        return enableRefresh && state == RefreshState.None && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = scrollTarget();
        return canLoadMore() && target != null && !target.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || target.canScrollVertically(-1));
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev.getY());
                }
                if (dragging) {
                    int offset = (int) ((ev.getY() - downY) * dragRate);
                    if (pullingDown) {
                        dragOffset = Math.max(0, offset);
                        setState(dragOffset >= header.getMeasuredHeight()
                                ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        dragOffset = Math.min(0, offset);
                        setState(-dragOffset >= footer.getMeasuredHeight()
                                ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    dragOffset = 0;
                    if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void checkDragStart(float y) {
        if (dragging) return;
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) return;
        if (dy > 0 && canPullDown()) {
            dragging = true;
            pullingDown = true;
        } else if (dy < 0 && canPullUp()) {
            dragging = true;
            pullingDown = false;
        }
        if (dragging) {
            downY = y;
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(contentWidth + padH, widthMeasureSpec);
        int height = resolveSize(contentHeight + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content && child.getVisibility() != GONE) {
                child.measure(edgeWidth, edgeHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        int spinner = spinner();
        if (content != null) {
            content.layout(left, top + spinner, left + content.getMeasuredWidth(),
                    top + spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top + spinner - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top + spinner);
        }
        if (footer != null) {
            footer.layout(left, bottom + spinner, left + footer.getMeasuredWidth(),
                    bottom + spinner + footer.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
