package com.valdafen.wm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valdafen.wm.R;

/**
 * Five stars showing a rating from 0 to 5 in half-star steps. Touching the stars sets the rating
 * unless the layout says android:clickable="false"; every change, including setStar, is passed to
 * the OnRatingChangeListener.
 */
public class RatingBar extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final boolean touchable;
    private final int defaultStarSize;
    private final int starGap;
    private int starSize;
    private float rating = 0f;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (20 * density);
        starGap = (int) (4 * density);
        touchable = attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true);
        fillPaint.setColor(context.getResources().getColor(R.color.rating_bar_star_fill));
        emptyPaint.setColor(context.getResources().getColor(R.color.rating_bar_star_empty));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Values outside 0..5 are clamped, e.g. 4.3 shows four stars and a third of the fifth.
     */
    public void setStar(float star) {
        rating = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(rating);
        }
    }

    /**
     * The current rating in stars, e.g. 3.5.
     */
    public float getFullStarCount() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int byWidth = (w - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starGap) / STAR_COUNT;
        int byHeight = h - getPaddingTop() - getPaddingBottom();
        starSize = Math.max(0, Math.min(byWidth, byHeight));
        buildStar(starSize);
    }

    /**
     * A five-pointed star filling a square of the given size, top point up.
     */
    private void buildStar(int size) {
        starPath.reset();
        float center = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The filled part of this star: 1 for a whole star, 0.5 for a half, 0 for none.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled() || starSize == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A drag over the stars must not be taken over by a scrolling parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Stars touched so far, rounded up to the next half star: the left half of the
                // third star gives 2.5, its right half 3.
                float stars = (event.getX() - getPaddingLeft()) / (starSize + starGap);
                float value = (float) Math.ceil(stars * 2) / 2f;
                value = Math.max(0.5f, Math.min(STAR_COUNT, value));
                if (value != rating) {
                    setStar(value);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
