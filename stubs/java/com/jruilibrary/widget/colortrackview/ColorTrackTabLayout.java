package com.jruilibrary.widget.colortrackview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's UI library (not served by any registry): a TabLayout (titles from the
 * pager adapter, selected tab in the selected colour) whose tabs get the left and right padding
 * set by setTabPaddingLeftAndRight, also those added later.
 */
public class ColorTrackTabLayout extends TabLayout {
    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabPaddingLeftAndRight(int left, int right) {
        this.tabPaddingLeft = left;
        this.tabPaddingRight = right;
        applyPadding();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyPadding();
    }

    private void applyPadding() {
        if (tabPaddingLeft < 0 || getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            ViewCompat.setPaddingRelative(tabView, tabPaddingLeft, tabView.getPaddingTop(),
                    tabPaddingRight, tabView.getPaddingBottom());
        }
    }
}
