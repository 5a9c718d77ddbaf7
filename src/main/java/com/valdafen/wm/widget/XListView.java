package com.valdafen.wm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. The header is added in the
 * constructor, so it is always header number 0 and list positions start at 1 (plus any header the
 * screen adds itself). Pulling the first row down past the header height calls onRefresh; pulling
 * the last row up, or tapping the footer, calls onLoadMore while more pages are expected.
 */
public class XListView extends ListView {
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Finger travel is divided by this, so the header follows the finger at a damped rate.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final Scroller scroller;
    private int scrollBack;
    private float lastY = -1;
    private IXListViewListener listener;

    private final View headerView;
    private final View headerContent;
    private final TextView headerHint;
    private final ProgressBar headerProgress;
    /**
     * Height of the header content; pulling beyond it arms the refresh.
     */
    private final int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private final View footerView;
    private final View footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    /**
     * How far the footer must be pulled up before releasing loads more.
     */
    private final int pullLoadDelta;
    private boolean footerAdded = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean continuePullLoad = true;
    private boolean footerReady = false;
    private String hoverText;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.x_list_view_header, this, false);
        headerContent = headerView.findViewById(R.id.x_list_view_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.x_list_view_header_hint);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.x_list_view_header_progress);
        headerHeight = headerContent.getLayoutParams().height;
        // The header starts fully hidden; its visible height is what the pull changes. It is the
        // height of the header's content: a list row whose own height is 0 is measured as tall as
        // its content.
        headerContent.getLayoutParams().height = 0;
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.x_list_view_footer, this, false);
        footerContent = footerView.findViewById(R.id.x_list_view_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.x_list_view_footer_hint);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.x_list_view_footer_progress);
        footerView.setOnClickListener(v -> startLoadMore());
        hoverText = context.getString(R.string.x_list_view_footer_no_more);
        pullLoadDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
        updateHeader(false);
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it always stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        updateFooter();
    }

    /**
     * false once the last page has arrived: the footer then shows the hover text and no longer
     * loads.
     */
    public void setContinuePullLoad(boolean continuePullLoad) {
        this.continuePullLoad = continuePullLoad;
        updateFooter();
    }

    /**
     * The footer text shown when no more pages are expected.
     */
    public void setFooterHoverText(String text) {
        hoverText = text;
        updateFooter();
    }

    public void setFooterViewBackColor(int colorResId) {
        footerView.setBackgroundResource(colorResId);
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            updateHeader(false);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            updateFooter();
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        updateHeader(false);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || !continuePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerReady = false;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateHeader(boolean ready) {
        if (pullRefreshing) {
            headerProgress.setVisibility(View.VISIBLE);
            headerHint.setText(R.string.x_list_view_loading);
        } else {
            headerProgress.setVisibility(View.GONE);
            headerHint.setText(ready ? R.string.x_list_view_header_hint_ready : R.string.x_list_view_header_hint_normal);
        }
    }

    private void updateFooter() {
        if (!enablePullLoad) {
            footerContent.setVisibility(View.GONE);
            return;
        }
        footerContent.setVisibility(View.VISIBLE);
        if (pullLoading) {
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText(R.string.x_list_view_loading);
        } else if (!continuePullLoad) {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText(hoverText);
        } else {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText(footerReady ? R.string.x_list_view_footer_hint_ready : R.string.x_list_view_footer_hint_normal);
        }
    }

    private int getHeaderVisibleHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!pullRefreshing) {
            updateHeader(getHeaderVisibleHeight() > headerHeight);
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header pulled further than its height springs back to its height
        // and stays there until stopRefresh.
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = pullRefreshing ? headerHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (enablePullLoad && continuePullLoad && !pullLoading) {
            footerReady = margin > pullLoadDelta;
            updateFooter();
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (footerReady) {
                        startLoadMore();
                    }
                    footerReady = false;
                    updateFooter();
                    resetFooterHeight();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Told when the user asks for page 1 again (refresh) or for the next page (load more).
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
