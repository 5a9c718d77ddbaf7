package com.jerei.smartrefreshlayout.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jerei.smartrefreshlayout.layout.constant.RefreshState;

/**
 * Stand-in for the maker's refresh library (not served by any registry): the header shown above
 * the content while it is pulled down or refreshing, a spinner and a line of text for the state.
 */
public class ClassicsHeader extends LinearLayout {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * dp));
        progress = new ProgressBar(context);
        int size = (int) (20 * dp);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * dp);
        addView(progress, progressParams);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(15);
        addView(title);
        onStateChanged(RefreshState.None);
    }

    /** Called by the refresh layout when its state changes. */
    public void onStateChanged(RefreshState state) {
        progress.setVisibility(state == RefreshState.Refreshing ? View.VISIBLE : View.GONE);
        if (state == RefreshState.Refreshing) {
            title.setText("正在刷新...");
        } else if (state == RefreshState.ReleaseToRefresh) {
            title.setText("释放立即刷新");
        } else {
            title.setText("下拉可以刷新");
        }
    }
}
