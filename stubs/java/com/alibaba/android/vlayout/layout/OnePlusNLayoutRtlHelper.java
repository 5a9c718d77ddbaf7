package com.alibaba.android.vlayout.layout;

import android.view.View;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Stand-in for vlayout's right-to-left one-plus-N helper, which the served vlayout 1.2.36 lacks:
 * vlayout's {@link OnePlusNLayoutHelper} with each child mirrored across the middle of the
 * section, so that in a vertical list the one large item sits on the right and the N small ones on
 * the left.
 */
public class OnePlusNLayoutRtlHelper extends OnePlusNLayoutHelper {

    @Override
    protected void layoutChildWithMargin(View child, int left, int top, int right, int bottom, LayoutManagerHelper helper) {
        if (helper.getOrientation() == VirtualLayoutManager.VERTICAL) {
            int areaLeft = helper.getPaddingLeft() + mMarginLeft + mPaddingLeft;
            int areaRight = helper.getContentWidth() - helper.getPaddingRight() - mMarginRight - mPaddingRight;
            int mirroredLeft = areaLeft + areaRight - right;
            int mirroredRight = areaLeft + areaRight - left;
            left = mirroredLeft;
            right = mirroredRight;
        }
        super.layoutChildWithMargin(child, left, top, right, bottom, helper);
    }
}
