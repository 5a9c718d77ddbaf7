/*
 * A RelativeLayout that can force its height from its measured width and a width-to-height ratio.
 * The ratio is read from index 0 of its styleable or set later through setRatio(). Without a
 * positive ratio it measures like a plain RelativeLayout.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valdafen.wm.R;

/**
 *  宽高比计算
 */
public class LowerRelativeLayout extends RelativeLayout {
    private float mRatio;
    public LowerRelativeLayout(Context context) {
        this(context,null,0);
        this.init(context,null);
    }
    public LowerRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    public LowerRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.LowerRelativeLayout);
        // The default of 0 disables the ratio when the attribute is absent.
        mRatio=array.getFloat(0,0.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecNew=heightMeasureSpec;
        // Only an exact width is used. For example, width 720 and ratio 16/9 give 405 + 0.5,
        // truncated to 405, which becomes an exact height spec before the children are measured.
        if (widthMode==MeasureSpec.EXACTLY&&mRatio>0.0f){
            int height=(int)(width/mRatio+0.5f);
            heightMeasureSpecNew=MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }
    /**
     * Stores the ratio only; the change shows once something triggers a new measure.
     */
    public void setRatio(float ratio){this.mRatio=ratio;}
}
