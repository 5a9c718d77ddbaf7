package com.valdafen.wm.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items. Each header takes a whole row: its first
 * cell holds the header at the grid's width and the other cells are empty with the same height.
 * Item clicks report the position within the adapter, without the header cells.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<HeaderContainer> headers = new ArrayList<>();
    private HeaderGridAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Headers are shown in the order they are added, above the adapter's items.
     */
    public void addHeaderView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        HeaderContainer container = new HeaderContainer(getContext());
        container.addView(view);
        headers.add(container);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderGridAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int itemPosition = position - getHeaderCellCount();
            if (wrapper != null && itemPosition >= 0 && itemPosition < wrapper.adapter.getCount()) {
                listener.onItemClick(parent, view, itemPosition, id);
            }
        });
    }

    private int getColumns() {
        return Math.max(1, getNumColumns());
    }

    private int getHeaderCellCount() {
        return headers.size() * getColumns();
    }

    /**
     * Measured as wide as the grid's content area, so it covers the whole row from the first cell.
     */
    private class HeaderContainer extends FrameLayout {
        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The empty cells beside a header take the header's height, so the next row starts below it.
     */
    private static class PlaceholderView extends View {
        private final View header;

        PlaceholderView(Context context, View header) {
            super(context);
            this.header = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderGridAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return getHeaderCellCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = position - getHeaderCellCount();
            return itemPosition >= 0 ? adapter.getItem(itemPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = position - getHeaderCellCount();
            return itemPosition >= 0 ? adapter.getItemId(itemPosition) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = position - getHeaderCellCount();
            return itemPosition >= 0 && adapter.isEnabled(itemPosition);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = position - getHeaderCellCount();
            // Header cells are never recycled into item cells.
            return itemPosition >= 0 ? adapter.getItemViewType(itemPosition) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCellCount();
            if (position >= headerCells) {
                return adapter.getView(position - headerCells, convertView, parent);
            }
            HeaderContainer header = headers.get(position / getColumns());
            if (position % getColumns() == 0) {
                return header;
            }
            return new PlaceholderView(getContext(), header);
        }
    }
}
