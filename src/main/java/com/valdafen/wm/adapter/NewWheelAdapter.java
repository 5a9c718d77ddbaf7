/*
 * A wheel adapter that shows each string of the inherited mList in a NewWheelItem, reusing the
 * item view when the wheel passes one back.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valdafen.wm.widget.NewWheelItem;
import com.wx.wheelview.adapter.SimpleWheelAdapter;

public class NewWheelAdapter extends SimpleWheelAdapter {

    private final Context mContext;

    public NewWheelAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        NewWheelItem itemView = null;
        if (convertView == null) {
            itemView = new NewWheelItem(mContext);
        } else {
            // The cast assumes the wheel only passes back views that this adapter created.
            itemView = (NewWheelItem)convertView;
        }
        itemView.setText(mList.get(position));
        return itemView;
    }
}
