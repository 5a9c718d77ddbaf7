/*
 * Grid view adapter over the goods list of a shop response. Views are recycled through a holder
 * kept in the view tag. getView reads each goods entry through getItem and fills two text views
 * with it.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.ShopMachine;

import java.util.List;

/**
 * Goods grid of one machine shop floor: each cell shows the brand and model, and the category
 * under them.
 */
public class MachineMoreAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShopMachine.DataBean.ProlistBean.GoodsListBean> goodsList;

    public MachineMoreAdapter(Context context, List<ShopMachine.DataBean.ProlistBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // There is no extra cell here, so an empty list gives an empty grid.
        return goodsList.size();
    }

    @Override
    public ShopMachine.DataBean.ProlistBean.GoodsListBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder is made with the view and saved as its tag, so later binds skip the view
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_machine_more, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.machine_more_name);
            holder.catName = (TextView) convertView.findViewById(R.id.machine_more_cat_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopMachine.DataBean.ProlistBean.GoodsListBean goods = getItem(position);
        // Brand and model are joined with no space; brand "A" and model "B1" show as "AB1". Java
        // string concatenation writes a null part as the text "null".
        holder.name.setText(goods.getBrandName() + goods.getName());
        // The category goes in the second text view, under the name.
        holder.catName.setText(goods.getCatName());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView catName;
    }
}
