package com.jerei.smartrefreshlayout.layout.listener;

import android.support.annotation.NonNull;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;

/**
 * Stand-in for the maker's refresh library (not served by any registry): told when a refresh
 * starts (pull and release, or autoRefresh).
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
