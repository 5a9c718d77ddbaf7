/*
 * Replaces LinearSnapHelper's centre targeting with start targeting: findSnapView picks the item
 * to snap to, then calculateDistanceToFinalSnap turns that view into the offset that lines its
 * leading edge up with the padded start. Both methods share two cached OrientationHelpers, rebuilt
 * only when the layout manager changes. Only LinearLayoutManager and its subclasses get a target;
 * other managers never snap.
 */
package com.valdafen.wm.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the item nearest the start of the list to the start (the top of a vertical list) when a
 * scroll or fling settles, instead of to the centre.
 */
public class StartSnapHelper extends LinearSnapHelper {
    /**
     * Cached helpers, null until first use.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Axes the manager cannot scroll stay 0, so only the scrolling axis moves.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            // Example: item top at 40 with top padding 16 gives 24, a scroll of 24 toward the
            // start; a partly hidden item gives a negative value and scrolls back.
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a manager scrolling both ways snaps by its vertical
        // position only.
        if (layoutManager.canScrollVertically()) {
            return findStartView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * The first visible item, or the one after it when less than half of the first still shows.
     * At the end of the list nothing snaps, so the last item can be reached.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int firstPosition = linear.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out, as with an empty list.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        // With an empty list getItemCount() - 1 is -1, but the NO_POSITION check above has already
        // returned.
        if (linear.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View firstView = layoutManager.findViewByPosition(firstPosition);
        if (firstView == null) {
            return null;
        }
        // How far the first item still reaches past the padded start. Example: height 200 with its
        // end at 80 gives 80, under half of 200, so the next item snaps; at 100 the first one
        // does.
        int visible = helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding();
        if (visible >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        // Null when the next item is not laid out, and then nothing snaps.
        return layoutManager.findViewByPosition(firstPosition + 1);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // A helper measures against the manager it was built with, so it is rebuilt when the
        // RecyclerView gets a new manager.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
