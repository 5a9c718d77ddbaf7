/*
 * Adapter for a grid view that lists the brands of a shop response plus one extra cell. The count
 * is the brand count plus one, and getItem and getView both compare position with brandList.size()
 * to tell the extra cell apart. Cell views are recycled through a holder kept in the view tag.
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
 * Brand grid of the machine shop: one cell per brand, then a "more brands" cell at position
 * brandList.size().
 */
public class MachineBrandAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShopMachine.DataBean.BrandListBean> brandList;

    public MachineBrandAdapter(Context context, List<ShopMachine.DataBean.BrandListBean> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    @Override
    public int getCount() {
        // For example, 5 brands give 6 cells, with the extra one at position 5; an empty list
        // still gives the single extra cell.
        return brandList.size() + 1;
    }

    /**
     * null for the "more brands" cell.
     */
    @Override
    public ShopMachine.DataBean.BrandListBean getItem(int position) {
        return position < brandList.size() ? brandList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow a brand if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell gets a holder saved as its tag; a recycled cell hands the holder back, so the
        // text view lookup runs once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_machine_brand, parent, false);
            holder.brandName = (TextView) convertView.findViewById(R.id.machine_brand_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text and the colour, because a recycled view may have been the
        // other kind of cell before.
        if (position < brandList.size()) {
            holder.brandName.setText(brandList.get(position).getBrandName());
            holder.brandName.setTextColor(context.getResources().getColor(R.color.machine_brand_text));
        } else {
            holder.brandName.setText(R.string.machine_brand_more);
            holder.brandName.setTextColor(context.getResources().getColor(R.color.machine_brand_more));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView brandName;
    }
}
