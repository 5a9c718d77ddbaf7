package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WheelView (not served by any registry): gives a {@link com.wx.wheelview.widget.WheelView}
 * the view of each of its strings. The wheel hands it its list (mList); a subclass builds or
 * refills a row in bindView.
 */
public abstract class SimpleWheelAdapter {

    protected List<String> mList = new ArrayList<>();

    public SimpleWheelAdapter(Context context) {
    }

    /**
     * The row showing mList.get(position); convertView is a row this adapter made before, or null.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    /**
     * Called by the wheel with the strings it shows.
     */
    public void setData(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
    }
}
