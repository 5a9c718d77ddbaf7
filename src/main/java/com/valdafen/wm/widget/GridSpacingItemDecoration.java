/*
 * Adds per-item spacing to a grid RecyclerView, with the spacing given in dp or px according to
 * the unit constant. On every call, getItemOffsets converts the distance to pixels, finds the
 * item's column from its adapter position and spanCount, and sets the left, right and bottom
 * offsets, leaving top unchanged.
 */
package com.valdafen.wm.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jereibaselibrary.tools.JRDensityUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int UNIT_DP = 0;
    public static final int UNIT_PX = 1;

    private int spanCount;
    private boolean includeEdge;
    private int distance;
    private int unit;

    public GridSpacingItemDecoration(int spanCount, int spacing, int unit, boolean includeEdge) {
        this.spanCount = spanCount;
        this.unit = unit;
        this.distance = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position is 0-based, so with spanCount 3 positions 0, 1, 2 give columns 0, 1, 2. A
        // detached view (NO_POSITION) gives a negative column.
        int position = parent.getChildAdapterPosition(view); // item position
        int spacing=0;
        // Any unit other than UNIT_DP is treated as pixels; dp values are converted using the
        // view's context.
        if(unit==UNIT_DP){
            spacing = JRDensityUtil.dip2px(view.getContext(), distance);
        } else {
            spacing = distance;
        }
        int column = position % spanCount; // item column

        // With edges, every item gets left and bottom spacing and only column 1 also gets right
        // spacing; with spanCount 2 and 10px, column 0 gets left 10 and right 0, and column 1 gets
        // left 10 and right 10.
        if (includeEdge) {
            outRect.left = spacing;
            if(column==1){
                outRect.right = spacing;
            }else {
                outRect.right = 0;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, column 0 gets no left gap and later columns get a left gap of
            // spacing; the right offset is not set.
            if(column==0){
                outRect.left = 0;
            }else {
                outRect.left = spacing;
            }
            outRect.bottom = spacing;


        }
    }
}
