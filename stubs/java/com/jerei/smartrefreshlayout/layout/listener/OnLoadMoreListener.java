package com.jerei.smartrefreshlayout.layout.listener;

import android.support.annotation.NonNull;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;

/**
 * Stand-in for the maker's refresh library (not served by any registry): told when a load-more
 * starts (pull up and release, the content scrolled to its end, or autoLoadMore).
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
