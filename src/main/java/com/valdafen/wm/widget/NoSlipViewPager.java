package com.valdafen.wm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, so pages change only through setCurrentItem.
 */
public class NoSlipViewPager extends ViewPager {
    private boolean scanScroll = true;

    public NoSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops the pager from following the finger; the pages inside still get their touches.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
