package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.SimpleWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for WheelView (not served by any registry): a scrolling picker over a list of strings.
 * It shows setWheelSize rows of equal height; the middle row holds the current item, and a scroll
 * stops with the nearest item there. Rows come from the wheel adapter; text in them takes the
 * style's colours and sizes (the current item its selected ones). The Holo skin draws two lines
 * around the middle row. A joined wheel shows, for the current item's string, its list in the
 * joined data, from its first item.
 */
public class WheelView extends ListView {

    public enum Skin {
        Holo
    }

    /**
     * Colours and text sizes (sp) of the wheel.
     */
    public static class WheelViewStyle {
        public int backgroundColor;
        public int holoBorderColor;
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
    }

    private static final int ROW_HEIGHT_DP = 40;

    private final WheelRowsAdapter mRowsAdapter = new WheelRowsAdapter();
    private final Paint mBorderPaint = new Paint();
    private final int mRowHeight;

    private SimpleWheelAdapter mWheelAdapter;
    private List<String> mList = new ArrayList<>();
    private int mWheelSize = 3;
    private int mCurrentPosition;
    private Skin mSkin;
    private WheelViewStyle mStyle;
    private WheelView mJoinWheelView;
    private HashMap<String, List<String>> mJoinDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        mBorderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(mRowsAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(SimpleWheelAdapter adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mList);
        mRowsAdapter.notifyDataSetChanged();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    /**
     * The number of rows shown (an even number shows one more).
     */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        requestLayout();
        mRowsAdapter.notifyDataSetChanged();
        showCurrent();
    }

    /**
     * Shows these strings from the first.
     */
    public void setWheelData(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mList);
        }
        mCurrentPosition = 0;
        mRowsAdapter.notifyDataSetChanged();
        showCurrent();
        onCurrentChanged();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        setBackgroundColor(style.backgroundColor);
        mRowsAdapter.notifyDataSetChanged();
    }

    /**
     * The position of the item in the middle row.
     */
    public int getSelection() {
        return mCurrentPosition;
    }

    /**
     * The position of the item in the middle row.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * From now on this wheel's current item chooses what the other wheel shows.
     */
    public void join(WheelView wheelView) {
        mJoinWheelView = wheelView;
    }

    /**
     * The list the joined wheel shows for each string of this wheel.
     */
    public void joinDatas(HashMap<String, List<String>> datas) {
        mJoinDatas = datas;
        onCurrentChanged();
    }

    private int padRows() {
        return mWheelSize / 2;
    }

    private void showCurrent() {
        setSelectionFromTop(mCurrentPosition, 0);
    }

    /**
     * After a scroll: brings the nearest item to the middle row and makes it current.
     */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mList.isEmpty()) {
            return;
        }
        int top = getFirstVisiblePosition();
        if (-first.getTop() > mRowHeight / 2) {
            top++;
        }
        int position = Math.max(0, Math.min(top, mList.size() - 1));
        if (first.getTop() != 0 || getFirstVisiblePosition() != position) {
            setSelectionFromTop(position, 0);
        }
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            mRowsAdapter.notifyDataSetChanged();
            onCurrentChanged();
        }
    }

    private void onCurrentChanged() {
        if (mJoinWheelView != null && mJoinDatas != null && mCurrentPosition < mList.size()) {
            mJoinWheelView.setWheelData(mJoinDatas.get(mList.get(mCurrentPosition)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRowHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo && mStyle != null) {
            mBorderPaint.setColor(mStyle.holoBorderColor);
            float top = mRowHeight * padRows();
            float bottom = top + mRowHeight;
            canvas.drawLine(0, top, getWidth(), top, mBorderPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mBorderPaint);
        }
    }

    private void applyStyle(View row, boolean selected) {
        if (mStyle == null) {
            return;
        }
        if (row instanceof TextView) {
            TextView text = (TextView) row;
            text.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
            int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (size > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        } else if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i), selected);
            }
        }
    }

    /**
     * The wheel adapter's rows, with empty rows before and after them so that the first and last
     * items can reach the middle row.
     */
    private class WheelRowsAdapter extends BaseAdapter {
        private static final int TYPE_PAD = 0;
        private static final int TYPE_ITEM = 1;

        @Override
        public int getCount() {
            return mWheelAdapter == null ? 0 : mList.size() + 2 * padRows();
        }

        @Override
        public Object getItem(int position) {
            int index = position - padRows();
            return index >= 0 && index < mList.size() ? mList.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - padRows();
            return index >= 0 && index < mList.size() ? TYPE_ITEM : TYPE_PAD;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            if (getItemViewType(position) == TYPE_PAD) {
                row = convertView != null ? convertView : new View(parent.getContext());
            } else {
                int index = position - padRows();
                row = mWheelAdapter.bindView(index, convertView, parent);
                applyStyle(row, index == mCurrentPosition);
            }
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mRowHeight));
            return row;
        }
    }
}
