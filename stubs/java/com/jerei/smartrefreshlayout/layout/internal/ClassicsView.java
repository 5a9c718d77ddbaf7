package com.jerei.smartrefreshlayout.layout.internal;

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
 * Stand-in for the maker's refresh library (not served by any registry): what the header and the
 * footer share, a spinner shown while busy and a line of text for the state.
 */
public abstract class ClassicsView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView title;
    private final RefreshState busy;
    private final RefreshState release;
    private final String busyText;
    private final String releaseText;
    private final String idleText;

    protected ClassicsView(Context context, AttributeSet attrs, int minHeightDp, RefreshState busy,
                           String busyText, RefreshState release, String releaseText, String idleText) {
        super(context, attrs);
        this.busy = busy;
        this.release = release;
        this.busyText = busyText;
        this.releaseText = releaseText;
        this.idleText = idleText;
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (minHeightDp * dp));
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
        progress.setVisibility(state == busy ? View.VISIBLE : View.GONE);
        title.setText(state == busy ? busyText : state == release ? releaseText : idleText);
    }
}
