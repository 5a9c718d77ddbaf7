/*
 * Wraps one TextView and lets vertical drags resize it, between a collapsed four-line height and
 * the full height of its laid-out text. XML attributes read in the constructor set colour, line
 * spacing, line count and background. A global layout listener recomputes both heights after every
 * layout and pins the TextView to the collapsed height until the first touch. onTouchEvent turns
 * finger movement into height changes clamped to that range. Once the collapsed height is known,
 * setText restores it.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * 本类用于垂直方向滚动的TextView，当文字内容超过指定的行数，就可以滑动展开显示剩余的内容。
 * 支持设置的属性包括：字体颜色，字体行间距，显示的行数，背景色，背景透明度
 */
public class ScrollTextView extends LinearLayout {
    /**
     * 文本视图
     */
    private final TextView mTextView;
    /**
     * 当前为止的Y坐标
     */
    private float currentPosY;
    /**
     * 最高文本视图高度
     */
    private float realHeight;
    /**
     * 最低文本视图高度
     */
    private float initHeight;
    /**
     * 上次移动的Y坐标
     */
    private float lastMoveY = 0;
    /**
     * 坐标点
     */
    private float mPosY;
    /**
     * 文字大小
     */
    private final int mTextSize = 14;
    /**
     * 文本颜色
     */
    private int mTextColor = 0xFFFFFFFF;
    /**
     * 行间距
     */
    private float mTextLineSpacingExtra;
    /**
     * 背景透明度
     */
    private int mBackgroundAlpha = 0x1e;
    /**
     * 背景颜色
     */
    private int mBackgroundColor = 0xFF000000;
    /**
     * 默认显示4行
     */
    private int defLines = LINES;
    /**
     * The layout listener uses this constant for the collapsed height, even when defLines is
     * different.
     */
    private static final int LINES = 4;
    private Context mContext;
    /**
     * 是否已滚动
     */
    private boolean isScroll = false;

    /**
     * 最大行数
     */
    private int maxLine;

    public ScrollTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The TextView exists before any attribute is applied, since each setter below writes
        // straight to it.
        mTextView = new TextView(mContext);
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ScrollTextView, defStyleAttr, 0);
        // Only attributes set in XML are visited, so absent ones keep the field defaults, such as
        // LINES for defLines and opaque white for mTextColor. The case values are positional indices into the styleable
        // array.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 4: // 文字颜色
                    mTextColor = a.getColor(attr, 0xFFFFFFFF);
                    break;
                case 2: // 行间距
                    // Pixel size, later passed to setLineSpacing as extra pixels added to each
                    // line.
                    mTextLineSpacingExtra = a.getDimensionPixelSize(attr, 0);
                    break;
                case 0: // 背景透明度
                    mBackgroundAlpha = a.getInt(attr, 0x0);
                    break;
                case 1: // 背景颜色
                    // Read as a raw int; only its red, green and blue channels are used when the
                    // background is built.
                    mBackgroundColor = a.getInt(attr, 0xFF000000);
                    break;
                case 3: // 显示行数
                    defLines = a.getInt(attr, LINES);
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        // Caps display at defLines lines until the first drag raises the cap to 10.
        setInit(defLines);
        setTextSize(mTextSize);
        setTextColor(mTextColor);
        setTextLineSpacingExtra(mTextLineSpacingExtra);
        // With the defaults, alpha 0x1e over black gives 0x1E000000, roughly 12% opaque black.
        setBackgroundColor(Color.argb(mBackgroundAlpha, Color.red(mBackgroundColor),
                Color.green(mBackgroundColor), Color.blue(mBackgroundColor)));
        // Runs after every layout, including those triggered by its own requestLayout, so both
        // heights follow text and size changes.
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    realHeight = getRealTextViewHeight(mTextView);
                    initHeight = getLinesHeight(LINES);

                    if (!isScroll) {
                        mTextView.getLayoutParams().height = (int) initHeight;
                        mTextView.requestLayout();
                    }
                });

        addView(mTextView);
    }

    /**
     * 设置TextView等显示属性
     */
    private void setInit(int maxLine) {
        this.maxLine = maxLine;
        mTextView.setMaxLines(this.maxLine);

    }

    /**
     * 设置展示的最小行数，当文字内容中的行数少于该字段时，TextView的高度会被设置为固定行数高。
     * 当文字内容中的行数多于该字段时，TextView的高度按照实际的行数显示。
     *
     * @param lines 需要设置的最小行数
     */
    public void setMinLines(int lines) {
        mTextView.setMinLines(lines);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        // initHeight stays 0 until the first layout pass, so before that the height is left to
        // normal measurement.
        if ((int) initHeight != 0) {
            mTextView.getLayoutParams().height = (int) initHeight;
            mTextView.requestLayout();
        }
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    private void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    private void setTextColor(int color) {
        mTextView.setTextColor(color);
    }


    private void setTextLineSpacingExtra(float add) {
        mTextView.setLineSpacing(add, 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch stops the layout listener from pinning the collapsed height from now on.
        isScroll = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastMoveY = 0;
                mPosY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mTextView.setMaxLines(10);
                float maxDistance = 0;
                // Text that already fits in the collapsed height is not resized, but the event is
                // still consumed.
                if (realHeight <= initHeight) {
                    return true;
                }
                currentPosY = event.getRawY();
                maxDistance = realHeight;
                // lastMoveY of 0 marks the first move after a press, so the distance is measured
                // from the ACTION_DOWN position.
                if (lastMoveY == 0) {
                    lastMoveY = mPosY;
                }
                // Example: height 220, lastMoveY 800, finger at 760 gives 260, clamped to a
                // realHeight of 240. Moving down 50 from a height of 260 gives 210, raised to an
                // initHeight of 220.
                if (currentPosY < lastMoveY) {
                    // 手指上移，展开
                    mTextView.getLayoutParams().height = (int) (mTextView.getHeight()
                            + (lastMoveY
                            - currentPosY) > maxDistance ?
                            maxDistance : mTextView.getHeight() + (lastMoveY - currentPosY));
                    lastMoveY = currentPosY;
                } else {
                    // 手指下移，收起
                    mTextView.getLayoutParams().height = (int) (mTextView.getHeight()
                            - (currentPosY - lastMoveY) < initHeight ?
                            initHeight : mTextView.getHeight() - (currentPosY - lastMoveY));
                    lastMoveY = currentPosY;
                }
                mTextView.requestLayout();
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }


    /**
     * 获取行数高度
     */
    private int getLinesHeight(int lines) {
        // Uses the average line height: 6 lines ending at 300 give 50 each, times 4 is 200, plus
        // 20 of padding gives 220. It needs a laid-out TextView with at least one line, since it
        // divides by the line count.
        int linesHeight = mTextView.getLayout().getLineTop(
                mTextView.getLineCount())
                / mTextView.getLineCount() * lines
                + (mTextView.getCompoundPaddingTop() + mTextView
                .getCompoundPaddingBottom());
        return linesHeight;
    }

    /**
     * 获取真实的文本内容高度
     */
    private int getRealTextViewHeight(TextView textView) {
        // The bottom of the last line plus top and bottom compound padding.
        int textHeight = textView.getLayout().getLineTop(
                textView.getLineCount())
                + (textView.getCompoundPaddingTop() + textView
                .getCompoundPaddingBottom());
        return textHeight;
    }

}
