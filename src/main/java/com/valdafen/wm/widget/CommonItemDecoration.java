package com.valdafen.wm.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdafen.wm.R;

/**
 * Divider lines between the rows and columns of a linear or grid RecyclerView, in pixels. With
 * (1, 0) every row but the last gets a 1px line under it.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;
    private final Rect bounds = new Rect();
    private Paint paint;

    public CommonItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // the adapter's count, as the position is the adapter's (the state's may still be the one before a removal)
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean lastRow = position == itemCount - 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = grid.getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            lastRow = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        // The column gap is shared out so that every column keeps the same width.
        int left = spanIndex * horizontalSpace / spanCount;
        int right = horizontalSpace - (spanIndex + spanSize) * horizontalSpace / spanCount;
        outRect.set(left, 0, right, lastRow ? 0 : verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(parent.getContext().getResources().getColor(R.color.common_item_decoration_divider));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The offsets lie below, left and right of the child; each strip is filled.
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, child.getBottom(), paint);
        }
    }
}
