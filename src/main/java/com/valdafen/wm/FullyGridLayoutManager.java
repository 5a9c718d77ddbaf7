package com.valdafen.wm;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for the picture grids of the publish screens. GridLayoutManager measures a
 * wrap_content RecyclerView with all of its rows (auto-measure), so the whole grid shows inside
 * the page that scrolls around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
