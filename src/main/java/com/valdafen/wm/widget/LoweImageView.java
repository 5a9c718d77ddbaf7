/*
 * An image view whose height can follow its width through a fixed width-to-height ratio. The ratio
 * comes from the first attribute of the view's styleable or from setRatio(). A value of 0 or less
 * leaves measuring to the parent class.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valdafen.wm.R;

public class LoweImageView extends AppCompatImageView {
    /**
     * The width divided by the height; 0 or less turns the fixed-ratio sizing off.
     */
    private float mRatio;

    public LoweImageView(Context context) {
        this(context, null);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoweImageView);
        mRatio = ta.getFloat(0, 0.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecNew = heightMeasureSpec;

        // Applies only when the width is exact, since an unbounded or at-most width gives no firm
        // base. For example, width 1000 and ratio 1.5 give 666.67 + 0.5, truncated to 667.
        if (widthMode == MeasureSpec.EXACTLY && mRatio > 0.0f) {
            int height = (int) (width / mRatio + 0.5f);
            heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    /**
     * Does not request a new layout, so the new ratio applies at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }
}
