/*
 * Feeds a fixed grid of twelve machine categories from a static name array. productIdList runs
 * parallel to productList by index and ends with 0 for the last entry. Rows show only the name,
 * and the last item is drawn in a highlight color.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdafen.wm.R;

public class MachineProductAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The order matters: position indexes both arrays, and the last entry gets the highlight
     * color.
     */
    public static final String[] productList = {
            "挖掘机",
            "装载机",
            "起重机",
            "桩工机械",
            "压路机",
            "推土机",
            "叉车",
            "混凝土",
            "路面机械",
            "平地机",
            "作业车/平台",
            "更多分类",
    };
    /**
     * Must keep the same length and order as productList. For example, position 10 maps to id 21
     * and position 11 to 0.
     */
    public static final long[] productIdList = {
            1L,//挖掘机
            2L,//装载机
            3L,//起重机
            4L,//桩工机械
            5L,//压路机
            6L,//推土机
            7L,//叉车
            8L,//混凝土
            9L,//路面机械
            10L,//平地机
            21L,//作业车/平台
            0L,//更多分类

    };

    public MachineProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return productList.length;
    }

    @Override
    public String getItem(int position) {
        return productList[position];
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_product_machine, null);
            holder.productName = (TextView) convertView.findViewById(R.id.machine_product_name);
            // The layout's original colors are captured when the row is inflated, so a recycled
            // view can restore them.
            holder.normalColor = holder.productName.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.productName.setText(getItem(position));
        // Non-last rows reset their color because a recycled view may last have shown the
        // highlighted final item.
        if (position == getCount() - 1) {
            holder.productName.setTextColor(context.getResources().getColor(R.color.color_2b73fa));
        } else {
            holder.productName.setTextColor(holder.normalColor);
        }
        return convertView;
    }



    static class ViewHolder {
        TextView productName;
        ColorStateList normalColor;

    }
}
