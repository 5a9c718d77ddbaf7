/*
 * Builds a fixed three-section page of listings: a brand and category grid, a grid of the newest
 * sell offers and a grid of buy requests. Each of the three positions has its own view type and
 * layout, so the list recycles a row only into a row of the same section and the tag cast always
 * matches. On each bind a section gets a new child adapter and fresh click handlers. The sell and
 * buy lists given to the constructor are handed to those child adapters.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindBuyerActivity;
import com.valdafen.wm.activity.HandListActivity;
import com.valdafen.wm.activity.HandProductDetailActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.ShopHand;
import com.valdafen.wm.widget.MyGridView;

import java.util.List;

public class HandAdapter extends BaseAdapter {

    /**
     * The type constants double as section positions: positions 0, 1 and 2 map to these three
     * values in order.
     */
    private final int TYPE_CLASS = 0;
    private final int TYPE_TYPE = 1;
    private final int TYPE_SPEC = 2;

    /**
     * Child adapters for the three grids; each one is replaced by a new instance on every bind of
     * its section.
     */
    private HandProductAdapter adapter;
    private MyNewHandAdapter newHandAdapter;
    private MyAskHandAdapter myAskHandAdapter;
    private final Context context;

    private List<ShopHand.DataBean.SellListBean> data;
    private List<ShopHand.DataBean.BuyListBean> buyData;

    public HandAdapter(Context context, List<ShopHand.DataBean.SellListBean> data,
                       List<ShopHand.DataBean.BuyListBean> buyData) {
        this.context = context;
        this.data = data;
        this.buyData = buyData;
    }

    @Override
    public int getCount() {
        // Always three sections, whatever the sizes of the sell and buy lists.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CLASS;
        } else if (position == 1) {
            return TYPE_TYPE;
        } else if (position == 2) {
            return TYPE_SPEC;
        }
        // Not reached for the three counted positions; it only covers a position beyond them.
        return TYPE_CLASS;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types, so the list keeps a separate recycle pool for
        // each section.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type gets filled; the other two stay null and are not
        // used for this row.
        ClassViewHolder classHolder = null;
        NewestViewHolder newestHolder = null;
        AskViewHolder askHolder = null;
        int viewType = getItemViewType(position);
        if (null == convertView) {
            switch (viewType) {
                case TYPE_CLASS:
                    classHolder = new ClassViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_hand_shop, parent, false);
                    classHolder.classGd = (MyGridView) convertView.findViewById(R.id.machine_class_list);
                    classHolder.lookMore = (TextView) convertView.findViewById(R.id.look_more);
                    convertView.setTag(classHolder);
                    break;
                case TYPE_TYPE:
                    newestHolder = new NewestViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_hand_shop, parent, false);
                    newestHolder.newestGd = (MyGridView) convertView.findViewById(R.id.hand_newest_list);
                    newestHolder.handMore = (TextView) convertView.findViewById(R.id.hand_list);
                    convertView.setTag(newestHolder);
                    break;
                case TYPE_SPEC:
                    askHolder = new AskViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_hand_shop, parent, false);
                    askHolder.askGd = (MyGridView) convertView.findViewById(R.id.hand_ask_list);
                    // The second and third layouts use the same id for their more link, so each
                    // section looks it up in its own inflated layout.
                    askHolder.askHandMore = (TextView) convertView.findViewById(R.id.hand_list);
                    convertView.setTag(askHolder);
                    break;

            }
        } else {
            switch (viewType) {
                case TYPE_CLASS:
                    classHolder = (ClassViewHolder) convertView.getTag();
                    break;
                case TYPE_TYPE:
                    newestHolder = (NewestViewHolder) convertView.getTag();
                    break;
                case TYPE_SPEC:
                    askHolder = (AskViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case TYPE_CLASS:
                classHolder.lookMore.setOnClickListener((v) -> {
                    // The more links of this section and of the next both start the list screen
                    // with every id set to 0 and every name empty.
                    Intent intent = HandListActivity.getStartIntent(context, 0, "", 0, "");
                    context.startActivity(intent);
                });
                adapter = new HandProductAdapter(context);
                classHolder.classGd.setAdapter(adapter);
                break;
            case TYPE_TYPE:
                newestHolder.handMore.setOnClickListener((v) -> {
                    Intent intent = HandListActivity.getStartIntent(context, 0, "", 0, "");
                    context.startActivity(intent);
                });
                newHandAdapter = new MyNewHandAdapter(context, data);
                // Item taps index the sell list by grid position, so the grid cells must line up
                // one to one with that list. For example, tapping cell 3 opens the detail for
                // data.get(3).
                newestHolder.newestGd.setOnItemClickListener((parent1, view, position1, id) -> {
                    Intent intent = HandProductDetailActivity.getStartIntent(context, data.get(position1).getId());
                    context.startActivity(intent);
                });
                newestHolder.newestGd.setAdapter(newHandAdapter);
                break;
            case TYPE_SPEC:
                askHolder.askHandMore.setOnClickListener((v) -> {
                    // Unlike the other two sections, this more link opens the buyer search screen,
                    // with no extras.
                    Intent intent = new Intent(context, FindBuyerActivity.class);
                    context.startActivity(intent);
                });
                myAskHandAdapter = new MyAskHandAdapter(context, buyData);
                askHolder.askGd.setAdapter(myAskHandAdapter);
                break;
        }

        return convertView;
    }

    static class ClassViewHolder {
        MyGridView classGd;
        TextView lookMore;
    }

    static class NewestViewHolder {
        MyGridView newestGd;
        TextView handMore;
    }

    static class AskViewHolder {
        MyGridView askGd;
        TextView askHandMore;
    }
}
