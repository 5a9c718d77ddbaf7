/*
 * Builds a three-row list for a lease shop screen. Row 0 holds a grid of machine categories, row 1
 * a grid of sell-list items with a "more" link, and row 2 a grid of buy-list items with its own
 * "more" link. Each row's grid and link are cached in a holder on the view's tag. Every getView
 * call creates a new child adapter and sets new listeners, so a bound row always reflects the
 * lists passed to the constructor.
 */
package com.valdafen.wm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindRentInActivity;
import com.valdafen.wm.activity.LeaseListActivity;
import com.valdafen.wm.activity.LeaseProductDetailActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.ShopLease;
import com.valdafen.wm.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class LeaseAdapter extends BaseAdapter {
    private final Activity context;
    /**
     * These empty lists are replaced by the constructor's arguments, so the class always works on
     * the lists the caller supplied.
     */
    private List<ShopLease.DataBean.SellListBean> data = new ArrayList<>();
    private List<ShopLease.DataBean.BuyListBean> buyData = new ArrayList<>();
    private final int TYPE_CLASS = 0;
    private final int TYPE_TYPE = 1;
    private final int TYPE_SPEC = 2;
    private LeaseProductAdapter adapter;
    private LeaseRentInAdapter rentInAdapter;
    private LeaseRentOutAdapter rentOutAdapter;

    public LeaseAdapter(Activity context, List<ShopLease.DataBean.SellListBean> data,
                        List<ShopLease.DataBean.BuyListBean> buyData) {
        this.context = context;
        this.data = data;
        this.buyData = buyData;
    }

    @Override
    public int getCount() {
        // The row count is fixed at three and does not depend on data or buyData, so the three
        // sections appear even when both lists are empty.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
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
        // Since getCount returns 3, only positions 0 to 2 reach this method, and each maps to its
        // own type.
        return TYPE_CLASS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ClassViewHolder classViewHolder = null;
        RentOutHolder rentOutHolder = null;
        RentInHolder rentInHolder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_CLASS:
                    classViewHolder = new ClassViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_lease_shop, parent, false);
                    classViewHolder.classGd = (MyGridView) convertView.findViewById(R.id.machine_class_list);
                    convertView.setTag(classViewHolder);
                    break;
                case TYPE_TYPE:
                    rentOutHolder = new RentOutHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_lease_shop, parent, false);
                    rentOutHolder.rentOutGd = (MyGridView) convertView.findViewById(R.id.rent_out_list);
                    rentOutHolder.leaseOutMore = (TextView) convertView.findViewById(R.id.lease_out_list);
                    convertView.setTag(rentOutHolder);
                    break;
                case TYPE_SPEC:
                    rentInHolder = new RentInHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_lease_shop, parent, false);
                    rentInHolder.rentInGd = (MyGridView) convertView.findViewById(R.id.rent_in_list);
                    rentInHolder.leaseInMore = (TextView) convertView.findViewById(R.id.lease_in_list);
                    convertView.setTag(rentInHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_CLASS:
                    classViewHolder = (ClassViewHolder) convertView.getTag();
                    break;
                case TYPE_TYPE:
                    rentOutHolder = (RentOutHolder) convertView.getTag();
                    break;
                case TYPE_SPEC:
                    rentInHolder = (RentInHolder) convertView.getTag();
                    break;
            }
        }
        // A new child adapter is created on each bind, and the fields below keep only the most
        // recently created one.
        switch (type) {
            case TYPE_CLASS:
                adapter = new LeaseProductAdapter(context);
                classViewHolder.classGd.setAdapter(adapter);
                break;
            case TYPE_TYPE:
                rentOutHolder.leaseOutMore.setOnClickListener(v -> {
                    // Opens the lease list with 0 and empty strings where LeaseProductAdapter
                    // passes a catId entry and a catName entry.
                    Intent intent = LeaseListActivity.getStartIntent(context, 0, "", 0, "");
                    context.startActivity(intent);
                });
                rentOutAdapter = new LeaseRentOutAdapter(context, data);
                // The clicked grid position is used as an index into data, which assumes
                // LeaseRentOutAdapter shows data's items in the same order.
                rentOutHolder.rentOutGd.setOnItemClickListener((parent1, view, itemPosition, id) -> {
                    Intent intent = LeaseProductDetailActivity.getStartIntent(context, data.get(itemPosition).getId());
                    context.startActivity(intent);
                });
                rentOutHolder.rentOutGd.setAdapter(rentOutAdapter);
                break;
            case TYPE_SPEC:
                rentInHolder.leaseInMore.setOnClickListener(v -> {
                    Intent intent = new Intent(context, FindRentInActivity.class);
                    context.startActivity(intent);
                });
                // The buy list feeds the bottom grid; unlike the rent-out grid, no item click
                // listener is set here.
                rentInAdapter = new LeaseRentInAdapter(context, buyData);
                rentInHolder.rentInGd.setAdapter(rentInAdapter);
                break;
        }
        return convertView;
    }

    static class ClassViewHolder {
        MyGridView classGd;
    }

    static class RentOutHolder {
        MyGridView rentOutGd;
        TextView leaseOutMore;
    }

    static class RentInHolder {
        MyGridView rentInGd;
        TextView leaseInMore;
    }
}
