package com.jerei.smartrefreshlayout.layout.api;

import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnLoadMoreListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;

/**
 * Stand-in for the maker's refresh library (not served by any registry): what the app drives on a
 * pull-to-refresh layout. The setters return the layout.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    RefreshLayout setRefreshFooter(ClassicsFooter footer);

    /** Shown pull distance / finger distance. */
    RefreshLayout setDragRate(float rate);

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether scrolling the content to its end starts a load-more by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Whether a content shorter than the layout may still be pulled up to load more. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** While true, no load-more starts. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    /**
     * Starts a refresh as a pull would: the state becomes Refreshing at once and the refresh
     * listener is called from the main thread's queue. False (nothing done) unless the state is None.
     */
    boolean autoRefresh();

    /**
     * Starts a load-more as a pull up would: the state becomes Loading at once and the load-more
     * listener is called from the main thread's queue. False (nothing done) unless the state is
     * None, load-more is enabled, there is more data and a load-more listener is set.
     */
    boolean autoLoadMore();

    RefreshState getState();
}
