/*
 * A subclass of the library's MZBannerView that can fix its height from its width through a ratio.
 * The ratio is read from index 8 of the library's own styleable rather than a separate one, or it
 * can be set through setRatio().
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valdafen.wm.R;
import com.zhouwei.mzbanner.MZBannerView;

public class MyBannerView<T> extends MZBannerView<T> {
    private float mRatio;
    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        // The default of 0 turns ratio sizing off when the attribute is missing.
        mRatio = ta.getFloat(8, 0.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecNew = heightMeasureSpec;

        // For example, width 1080 and ratio 2.5 give 432 + 0.5, truncated to 432 as an exact
        // height.
        if (widthMode == MeasureSpec.EXACTLY && mRatio > 0.0f) {
            int height = (int) (width / mRatio + 0.5f);
            heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    /**
     * Does not trigger a new layout.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }
}
