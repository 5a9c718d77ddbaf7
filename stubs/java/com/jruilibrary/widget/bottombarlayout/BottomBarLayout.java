package com.jruilibrary.widget.bottombarlayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's UI library (not served by any registry): a horizontal bar whose
 * children are the tabs, one per page of the ViewPager it is given. A tap on child i shows page i;
 * the child of the shown page is the selected one (setSelected, so selector drawables and colours
 * follow).
 */
public class BottomBarLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentItem;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(index));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int currentItem) {
        select(currentItem);
        if (viewPager != null) {
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    private void select(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
    }
}
