/*
 * Draws one frame on a transparent surface: a translucent dark overlay with a square cut out of
 * it, short brackets at the square's four corners, and a line of tip text above. The tip text, its
 * size and its colour come from XML attributes, with defaults for each, and the same colour is
 * used for the brackets. When the surface is created, the view's width and height are stored and a
 * new thread draws the frame once. Size changes after that do not redraw it.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdafen.wm.R;

public class PreviewBorderView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Thread mThread;
    /**
     * Stored as long so the geometry in draw uses integer division; draw replaces mScreenW with
     * three quarters of itself.
     */
    private long mScreenW;
    private long mScreenH;
    private Paint mPaint;
    private Paint mPaintLine;
    private static final int DEFAULT_TIPS_TEXT_COLOR = 0xFF00FF00;
    /**
     * In dp; initAttrs converts it to pixels with the current display metrics.
     */
    private static final int DEFAULT_TIPS_TEXT_SIZE = 16;
    private static final String DEFAULT_TIPS_TEXT = "在线框内拍人脸有惊喜";

    private String tipText;
    private float tipTextSize;
    private int tipTextColor;

    public PreviewBorderView(Context context) {
        this(context, null);
    }

    public PreviewBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run before init, because init copies tipTextColor into the bracket paint.
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.PreviewBorderView);
        try {
            // 2: 文字大小, 1: 文字颜色, 0: 提示文字
            tipTextSize = typeArray.getDimension(2,
                    (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            DEFAULT_TIPS_TEXT_SIZE, getResources().getDisplayMetrics()));
            tipTextColor = typeArray.getColor(1, DEFAULT_TIPS_TEXT_COLOR);
            tipText = typeArray.getString(0);
            if (tipText == null) {
                tipText = DEFAULT_TIPS_TEXT;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws.
            typeArray.recycle();
        }
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // A transparent format, with the surface placed above the window, lets the cleared square
        // show what lies beneath it.
        mHolder.setFormat(PixelFormat.TRANSPARENT);

        setZOrderOnTop(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR makes drawRect erase pixels to fully transparent instead of painting white, which
        // cuts the square out of the overlay.
        PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint.setXfermode(mPorterDuffXfermode);

        mPaintLine = new Paint();
        mPaintLine.setColor(tipTextColor);
        mPaintLine.setStrokeWidth(3);
        setKeepScreenOn(true);

    }

    private void draw() {
        try {
            mCanvas = mHolder.lockCanvas();
            // Black at alpha 100 of 255 dims the whole surface.
            mCanvas.drawARGB(100, 0, 0, 0);
            // Example: on a 1080x1920 view the side becomes 810, so the square spans x 135..945
            // (810/6 = 135) and y 555..1365 ((1920-810)/2 = 555).
            mScreenW = 3 * mScreenW / 4;
            mCanvas.drawRect(new RectF(
                            1 * mScreenW / 6,
                            (mScreenH - mScreenW) / 2,
                            1 * mScreenW / 6 + mScreenW,
                            (mScreenH - mScreenW) / 2 + mScreenW)
                    , mPaint);

            // Eight 50-pixel strokes, two per corner, form L-shaped brackets in the order
            // top-left, bottom-left, top-right, bottom-right.
            mCanvas.drawLine(1 * mScreenW / 6, (mScreenH - mScreenW) / 2, mScreenW / 6 + 50,
                    (mScreenH - mScreenW) / 2, mPaintLine);
            mCanvas.drawLine(1 * mScreenW / 6, (mScreenH - mScreenW) / 2, 1 * mScreenW / 6,
                    (mScreenH - mScreenW) / 2 + 50, mPaintLine);

            mCanvas.drawLine(1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW,
                    1 * mScreenW / 6 + 50, (mScreenH - mScreenW) / 2 + mScreenW, mPaintLine);

            mCanvas.drawLine(1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW,
                    1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW - 50, mPaintLine);

            mCanvas.drawLine(mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2,
                    mScreenW + 1 * mScreenW / 6 - 50, (mScreenH - mScreenW) / 2, mPaintLine);
            mCanvas.drawLine(mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2,
                    mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + 50, mPaintLine);

            mCanvas.drawLine(mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW,
                    mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW - 50, mPaintLine);

            mCanvas.drawLine(mScreenW + 1 * mScreenW / 6, (mScreenH - mScreenW) / 2 + mScreenW,
                    mScreenW + 1 * mScreenW / 6 - 50, (mScreenH - mScreenW) / 2 + mScreenW, mPaintLine);

            // 画中文字
            mPaintLine.setTextSize(tipTextSize);
            mPaintLine.setAntiAlias(true);
            mPaintLine.setDither(true);

            float mTipsW = mPaintLine.measureText(tipText);
            // With the 1080x1920 example the text is centred on x = 540 (2*810/3) and its baseline
            // is at y = 320 (1920/6) minus the text size.
            mCanvas.drawText(tipText, 2 * mScreenW / 3 - mTipsW / 2, 1 * mScreenH / 6 - tipTextSize,
                    mPaintLine);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null)
                mHolder.unlockCanvasAndPost(mCanvas);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // draw relies on these values, so they must be set before the thread starts.
        mScreenW = getWidth();
        mScreenH = getHeight();
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            mThread.interrupt();
            mThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // draw runs once, so the thread ends after a single frame.
        draw();
    }
}
