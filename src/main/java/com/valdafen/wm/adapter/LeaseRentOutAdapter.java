/*
 * Binds rent-out listings to list rows, each showing a network image, a title and an info line;
 * there is no click handling. The title joins province, the word "出租", brand, name and category.
 * The info line joins province and category and ends with a fixed status word.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.ShopLease;

import java.util.List;

/**
 * 功能： 出租
 */

public class LeaseRentOutAdapter extends BaseAdapter {

    private final Context context;
    private List<ShopLease.DataBean.SellListBean> data;

    /**
     * The raw List is assigned unchecked and held by reference. Its elements must be SellListBean,
     * or the implicit casts in getView throw ClassCastException.
     */
    public LeaseRentOutAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rent_out_lease, parent,false);
            holder.productImg = (ImageView) convertView.findViewById(R.id.machine_img);
            holder.productName = (TextView) convertView.findViewById(R.id.machine_name);
            holder.rentOutInfo = (TextView) convertView.findViewById(R.id.rent_out_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested again on every bind, so a recycled ImageView gets this row's
        // picture. The hold_place drawable is passed as the placeholder.
        JRSetImage.setNetWorkImage(context, data.get(position).getImg(), holder.productImg, R.drawable.hold_place);
        String provinceName = data.get(position).getProvinceName();
        String brandName = data.get(position).getBrandName();
        String name = data.get(position).getName();
        String catName = data.get(position).getCatName();
        // Each null or empty field is replaced by "" before joining. For example, province P,
        // brand null, name N and category C give "P出租NC" and "P | C | 待租".
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(catName)) {
            catName = "";
        }
        holder.productName.setText(provinceName + "出租" + brandName + name + catName);
        // The trailing status text is the same for every row; it is not read from the entry.
        holder.rentOutInfo.setText(provinceName + " | " + catName + " | 待租");
        return convertView;
    }



    static class ViewHolder {
        ImageView productImg;
        TextView productName;
        TextView rentOutInfo;
    }
}
