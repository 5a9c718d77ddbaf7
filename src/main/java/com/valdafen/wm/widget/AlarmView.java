package com.valdafen.wm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.valdafen.wm.R;

/**
 * Round "+" button with rings spreading from it, to draw the eye to a post action. start() begins
 * the rings after the delay given to handleDelay; they run while the view is attached.
 */
public class AlarmView extends View {
    private static final long RING_DURATION = 2000;
    private static final int RING_COUNT = 3;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long delay = 0;
    private long startTime;
    private boolean running = false;

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    };

    public AlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = context.getResources().getColor(R.color.alarm_view_color);
        circlePaint.setColor(color);
        ringPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        plusPaint.setColor(context.getResources().getColor(android.R.color.white));
        plusPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Milliseconds between start() and the first ring.
     */
    public void handleDelay(long delay) {
        this.delay = delay;
    }

    public void start() {
        removeCallbacks(startRunnable);
        running = false;
        postDelayed(startRunnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startRunnable);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float radius = maxRadius * 0.6f;
        if (running) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // RING_COUNT rings, evenly spaced in time, each grow from the button to the edge and
            // fade out.
            for (int i = 0; i < RING_COUNT; i++) {
                float progress = ((elapsed + i * RING_DURATION / RING_COUNT) % RING_DURATION) / (float) RING_DURATION;
                ringPaint.setAlpha((int) (255 * (1 - progress)));
                canvas.drawCircle(cx, cy, radius + (maxRadius - radius) * progress - ringPaint.getStrokeWidth(), ringPaint);
            }
            postInvalidateOnAnimation();
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float arm = radius * 0.45f;
        plusPaint.setStrokeWidth(radius * 0.12f);
        canvas.drawLine(cx - arm, cy, cx + arm, cy, plusPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, plusPaint);
    }
}
