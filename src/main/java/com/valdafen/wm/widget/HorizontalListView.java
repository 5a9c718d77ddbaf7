package com.valdafen.wm.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views side by side that scrolls sideways. The row is built again
 * whenever the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout container;
    private ListAdapter adapter;
    private int[] viewTypes = new int[0];
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        // Views are handed back to the adapter as convertView for the same position when its view
        // type is unchanged, so an adapter with view holders rebinds them instead of inflating new
        // ones.
        int oldCount = container.getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = container.getChildAt(i);
        }
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        int[] oldTypes = viewTypes;
        viewTypes = new int[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            viewTypes[i] = adapter.getItemViewType(i);
            View convertView = i < oldCount && oldTypes[i] == viewTypes[i] ? old[i] : null;
            container.addView(adapter.getView(i, convertView, container));
        }
    }
}
