package com.jruilibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served by any registry): a TextView framed by a thin
 * rounded border drawn in its current text colour, so setTextColor recolours both.
 */
public class BorderTextView extends TextView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = border.getStrokeWidth() / 2f;
        float radius = 3 * getResources().getDisplayMetrics().density;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        border.setColor(getCurrentTextColor());
        canvas.drawRoundRect(rect, radius, radius, border);
    }
}
