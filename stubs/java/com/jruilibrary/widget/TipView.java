package com.jruilibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served by any registry): a strip that is hidden until
 * show(text), then shows the text for two seconds.
 */
public class TipView extends TextView {
    private static final long SHOW_MILLIS = 2000;
    private final Runnable hide = () -> setVisibility(GONE);

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#4A90E2"));
        setBackgroundColor(Color.parseColor("#DDEBFA"));
        setVisibility(GONE);
    }

    public void show(String tip) {
        removeCallbacks(hide);
        setText(tip);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }
}
