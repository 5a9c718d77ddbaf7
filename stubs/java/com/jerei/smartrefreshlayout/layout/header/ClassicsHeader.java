package com.jerei.smartrefreshlayout.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.internal.ClassicsView;

/**
 * Stand-in for the maker's refresh library (not served by any registry): the header shown above
 * the content while it is pulled down or refreshing, a spinner and a line of text for the state.
 */
public class ClassicsHeader extends ClassicsView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 60, RefreshState.Refreshing, "正在刷新...", RefreshState.ReleaseToRefresh, "释放立即刷新", "下拉可以刷新");
    }
}
