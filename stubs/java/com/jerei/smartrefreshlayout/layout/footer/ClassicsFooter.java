package com.jerei.smartrefreshlayout.layout.footer;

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
 * Stand-in for the maker's refresh library (not served by any registry): the footer shown below
 * the content while it is pulled up or loading more, a spinner and a line of text for the state.
 */
public class ClassicsFooter extends LinearLayout {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * dp));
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
        progress.setVisibility(state == RefreshState.Loading ? View.VISIBLE : View.GONE);
        if (state == RefreshState.Loading) {
            title.setText("正在加载...");
        } else if (state == RefreshState.ReleaseToLoad) {
            title.setText("释放立即加载");
        } else {
            title.setText("上拉加载更多");
        }
    }
}
