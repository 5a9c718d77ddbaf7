/*
 * Fills a fixed sixteen-cell grid from built-in tables: the first cells are brands shown with a
 * network logo, and the rest are machine categories shown as text. A position below the brand
 * count indexes the brand tables. Any later position is shifted down by that count to index the
 * category tables. Tapping a cell opens the list screen filtered by that brand's id and name, or
 * by that category's id and name.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.HandListActivity;

class HandProductAdapter extends BaseAdapter {

    /**
     * Index of the cell being bound. Every getView overwrites it, so the click handlers read the
     * index stored in the view's tag instead.
     */
    private int curPos = 0;
    private final Context context;

    public HandProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Matches eight brands plus eight categories: positions 0 to 7 are brands and 8 to 15 are
        // categories.
        return 16;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_list_hand, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.brand_logo);
            holder.typeTv = (TextView) convertView.findViewById(R.id.city_name);
            holder.productTv = (TextView) convertView.findViewById(R.id.machine_product_name);
            holder.brandNormal = (LinearLayout) convertView.findViewById(R.id.brand_normal);
            holder.machineProduct = (LinearLayout) convertView.findViewById(R.id.machine_product);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = holder;
        // the first cells show brands, the rest show machine categories
        if (position < brandName.length) {
            // For position 3, curPos is 3 and the cell shows the logo and name at brand index 3.
            curPos = position;
            holder.brandNormal.setVisibility(View.VISIBLE);
            // The tag keeps this cell's own index for the listener, because curPos will have moved
            // on to other cells by the time of the tap.
            holder.brandNormal.setTag(curPos);
            holder.brandNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = HandListActivity.getStartIntent(context, 0, "",
                            brandId[((Integer) v.getTag())],
                            brandName[((Integer) v.getTag())]);
                    context.startActivity(intent);
                }
            });
            // Each branch hides the other layout, so a recycled cell of the other kind shows only
            // its new content.
            holder.machineProduct.setVisibility(View.GONE);
            JRSetImage.setNetWorkImage(context, brandLogo[curPos], finalHolder.logo, R.color.color_f6);
            finalHolder.typeTv.setText(brandName[curPos]);
        } else {
            // For example, position 10 gives curPos 2, so the cell shows the category name at
            // index 2, and a tap passes catId[2], which is 3.
            curPos = position - brandName.length;
            holder.brandNormal.setVisibility(View.GONE);
            holder.machineProduct.setVisibility(View.VISIBLE);
            holder.machineProduct.setTag(curPos);
            holder.machineProduct.setOnClickListener((v) -> {
                Intent intent = HandListActivity.getStartIntent(context,
                        catId[((Integer) v.getTag())], catName[((Integer) v.getTag())],
                        0, "");
                context.startActivity(intent);
            });
            finalHolder.productTv.setText(catName[curPos]);

        }

        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView typeTv;
        TextView productTv;
        LinearLayout brandNormal;
        LinearLayout machineProduct;
    }

    /**
     * Parallel tables: catName[i] pairs with catId[i], and brandName[i] pairs with brandId[i] and
     * brandLogo[i], so any entry must be added or removed at the same index in each table.
     */
    private static final String[] catName = {"挖掘机", "装载机", "起重机", "压路机", "推土机", "摊铺机", "平地机", "混凝土"};
    private static final int[] catId = {1, 2, 3, 5, 6, 59, 10, 8};

    private static final String[] brandName = {"三一", "徐工", "卡特彼勒", "小松", "山工机械", "山东临工", "柳工", "沃尔沃"};
    private static final int[] brandId = {133, 209, 174, 182, 138, 137, 136, 175};

    private static final String[] brandLogo = {
            "http://product.images.example/uploadfiles//image/2015/06/20150616100300_804.jpg",
            "http://product.images.example/uploadfiles//image/2015/02/20150204133009_715.jpg",
            "http://product.images.example/uploadfiles//image/2015/03/20150312140612_919.jpg",
            "http://product.images.example/uploadfiles//image/2015/02/20150204142117_681.jpg",
            "http://product.images.example/uploadfiles//image/2016/09/20160914091751_507.jpg",
            "http://product.images.example/uploadfiles//image/2015/01/20150127150220_508.jpg",
            "http://product.images.example/uploadfiles//image/2015/03/20150314155209_624.jpg",
            "http://product.images.example/uploadfiles/image/2015/01/20150123085547_983.jpg"};
}
