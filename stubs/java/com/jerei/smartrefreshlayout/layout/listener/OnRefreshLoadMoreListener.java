package com.jerei.smartrefreshlayout.layout.listener;

/**
 * Stand-in for the maker's refresh library (not served by any registry): both listeners in one.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
