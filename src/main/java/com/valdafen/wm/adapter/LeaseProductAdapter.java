/*
 * Shows a fixed grid of eight machine categories, and opens the lease list for a category when its
 * cell is tapped. The names and ids come from two parallel static arrays indexed by grid position,
 * and each cell's view is cached in a holder on its tag.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.LeaseListActivity;

class LeaseProductAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Paired by index with catName, so both arrays must keep the same length and order; getCount
     * uses catName.length, so a shorter catId would throw on a click.
     */
    private static final int[] catId = {1,2,3,5,6,59,10,8};
    private static final String[] catName = {"挖掘机", "装载机", "起重机", "压路机",
            "推土机", "摊铺机", "平地机", "混凝土"};

    public LeaseProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return catName.length;
    }

    @Override
    public String getItem(int position) {
        return catName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root element's layout params in the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_product_lease, null);
            holder.productName = (TextView) convertView.findViewById(R.id.machine_product_name);
            holder.productLL = (LinearLayout) convertView.findViewById(R.id.lease_product);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.productName.setText(getItem(position));
        // The listener is set again on each bind so a recycled cell opens its current position;
        // for example, position 5 passes catId 59 with the sixth name.
        holder.productLL.setOnClickListener(v -> {
            Intent intent = LeaseListActivity.getStartIntent(context, catId[position], catName[position], 0, "");
            context.startActivity(intent);
        });
        return convertView;
    }

    static class ViewHolder {
        TextView productName;
        LinearLayout productLL;
    }
}
