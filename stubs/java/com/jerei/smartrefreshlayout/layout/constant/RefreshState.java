package com.jerei.smartrefreshlayout.layout.constant;

/**
 * Stand-in for the maker's refresh library (not served by any registry): the states of a refresh
 * layout. None is idle; Refreshing and Loading last from the start of a refresh or load-more until
 * the app finishes it; the others are the finger's pull before release.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
