/*
 * Turns a list of machine sale listings into list rows, one per entry. getView inflates
 * item_newest_hand only when no recycled row is given and keeps the row's views in a ViewHolder
 * tag. It then fills the picture, a title, a year and hours line, and a price from the entry at
 * that position. Missing text fields become empty strings before they are joined. The price shows
 * its integer part followed by 万, or 面议 when it is empty or zero.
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
import com.valdafen.wm.entity.ShopHand;

import java.util.List;

public class MyNewHandAdapter extends BaseAdapter {

    private   List<ShopHand.DataBean.SellListBean> data;
    private final Context context;

    /**
     * The raw List is stored in a typed field without a check. Every element must be a
     * SellListBean, or the first get in getView throws ClassCastException. getCount calls size()
     * on this list, so it must not be null.
     */
    public MyNewHandAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated against parent without attaching it, and its holder is stored as
        // the tag. A recycled row gives back that same holder, so the findViewById calls run once
        // per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newest_hand,parent,false);
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.machine_img);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.machine_name);
            viewHolder.workTime = (TextView) convertView.findViewById(R.id.work_time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JRSetImage.setNetWorkImage(context,data.get(position).getImg(),viewHolder.productImg, R.drawable.hold_place);
        String proName = data.get(position).getProvinceName();
        if(TextUtils.isEmpty(proName)){
            proName ="";
        }
        String brandName = data.get(position).getBrandName();
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }
        String name = data.get(position).getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        String catName = data.get(position).getCatName();
        if (TextUtils.isEmpty(catName)) {
            catName = "";
        }

         // The four parts are joined with no separator, so an empty part simply drops out of the
         // title.
         viewHolder.productName.setText(proName+brandName+name+catName);

        String factoryYear = data.get(position).getFactoryYear();
        if(TextUtils.isEmpty(factoryYear)){
            factoryYear ="";
        }
        String workTime = data.get(position).getWorkTime();
        if(TextUtils.isEmpty(workTime)){
            workTime="";
        }
        String price = data.get(position).getPrice();
        String p = "";
        if(TextUtils.isEmpty(price)){
            p = "面议";

        }else{

            // integer part of the price; a price without a decimal point is used whole
            int dot = price.indexOf(".");
            String substring = dot >= 0 ? price.substring(0,dot) : price;
            // Examples: "0.5" gives "0", shown as 面议; "12.80" gives "12万"; "12" has no dot and
            // also gives "12万".
            if ("0".equals(substring)){
                p="面议";
            }else{
                p = substring+"万";
            }
        }

        // With an empty year and hours "300", this shows " 年 | 300小时".
        viewHolder.workTime.setText(factoryYear+" 年 | "+workTime+"小时");

         viewHolder.price.setText(p);

        return convertView;
    }

    static class ViewHolder{
        ImageView productImg;
        TextView productName;
        TextView workTime;
        TextView price;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids follow position rather than a stable listing
        // identity.
        return position;
    }



}
