package com.jerei.smartrefreshlayout.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.internal.ClassicsView;

/**
 * Stand-in for the maker's refresh library (not served by any registry): the footer shown below
 * the content while it is pulled up or loading more, a spinner and a line of text for the state.
 */
public class ClassicsFooter extends ClassicsView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 50, RefreshState.Loading, "正在加载...", RefreshState.ReleaseToLoad, "释放立即加载", "上拉加载更多");
    }
}
