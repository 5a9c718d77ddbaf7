package com.jruilibrary.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served by any registry): a text that shows at most
 * maxCollapsedLines lines; when it is longer, a "全文" link below it expands it and "收起"
 * collapses it again. The layout's android:textSize and android:textColor apply to the text.
 */
public class CollapsibleTextView extends LinearLayout {
    private static final String EXPAND = "全文";
    private static final String COLLAPSE = "收起";

    private final TextView content;
    private final TextView toggle;
    private int maxCollapsedLines = 4;
    private boolean collapsed = true;
    private boolean relayout;
    private final SparseBooleanArray expanded = new SparseBooleanArray();
    private int position = -1;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setEllipsize(TextUtils.TruncateAt.END);
        toggle = new TextView(context);
        toggle.setTextColor(Color.parseColor("#4A90E2"));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            collapsed = !collapsed;
            if (position >= 0) expanded.put(position, !collapsed);
            relayout = true;
            requestLayout();
        });
        if (attrs != null) {
            // attribute ids in ascending order, as obtainStyledAttributes needs
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.textColor});
            if (a.hasValue(0)) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            }
            ColorStateList color = a.getColorStateList(1);
            if (color != null) {
                content.setTextColor(color);
            }
            a.recycle();
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        collapsed = true;
        relayout = true;
        content.setText(text);
        requestLayout();
    }

    /** A list row's text: the row position keeps whether the text was expanded. */
    public void setText(CharSequence text, int position) {
        setText(text);
        collapsed = !expanded.get(position);
        this.position = position;
    }

    public CharSequence getText() {
        return content.getText();
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggle.setVisibility(GONE);
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            content.setMaxLines(maxCollapsedLines);
        }
        toggle.setText(collapsed ? EXPAND : COLLAPSE);
        toggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
