/*
 * Shows a list of machine categories, each row with its name, a local icon and a nested grid of
 * its subcategories, and opens the machine list screen when a category or subcategory is tapped.
 * The outer RecyclerView adapter reads rows by position from the entity's data list, and on each
 * bind it builds a new inner BaseAdapter over that row's children. Both levels start
 * MachineListActivity through the same start-intent helper. The category row passes a zero sub id
 * and an empty sub name, while a grid cell passes both the parent and the child ids and names. The
 * context must be an Activity, since both click handlers cast it to one to start the screen.
 */
package com.valdafen.wm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.entity.MachineList2Entity;
import com.valdafen.wm.widget.MyGridView;

import java.util.List;

public class FindMachineAdapter extends RecyclerView.Adapter<FindMachineAdapter.ViewHolder> {


    private Context context;
    /**
     * Holds the whole response; rows come from its getData() list, which is read again on every
     * bind and every count.
     */
    private MachineList2Entity dataList;

    public FindMachineAdapter(Context context, MachineList2Entity dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_machine_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvMachineItemContent.setText(dataList.getData().get(position).getText());
        // The listener is set on every bind and replaces the one from the view's earlier row. It
        // reads the row by the bound position, so tapping row 2 opens the list for row 2's id with
        // sub id 0 and an empty sub name.
        holder.tvMachineItemContent.setOnClickListener((v) -> {
            Intent intent = MachineListActivity.getStartIntent(context,
                    dataList.getData().get(position).getId(),
                    0, dataList.getData().get(position).getText(),
                    "");
            ((Activity) context).startActivity(intent);
        });
        // Picks the icon from a fixed set of eleven image keys, each mapped to the mipmap with the
        // same number. There is no default branch, so for a key outside the set the image view is
        // not set on this bind.
        switch (dataList.getData().get(position).getImg()) {
            case "flPic01":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic01, holder.ivImg);
                break;
            case "flPic02":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic02, holder.ivImg);
                break;
            case "flPic03":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic03, holder.ivImg);
                break;
            case "flPic04":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic04, holder.ivImg);
                break;
            case "flPic05":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic05, holder.ivImg);
                break;
            case "flPic06":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic06, holder.ivImg);
                break;
            case "flPic07":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic07, holder.ivImg);
                break;
            case "flPic08":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic08, holder.ivImg);
                break;
            case "flPic09":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic09, holder.ivImg);
                break;
            case "flPic10":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic10, holder.ivImg);
                break;
            case "flPic11":
                JRSetImage.setLocalBitmap(context, R.mipmap.flpic11, holder.ivImg);
                break;
        }
        // A fresh grid adapter is built on every bind, so the grid always lists the children of
        // the row now shown.
        MachineItemAdapter adapter = new MachineItemAdapter(context, dataList.getData().get(position));
        holder.myGrid.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null entity counts as zero rows.
        return null == dataList ? 0 : dataList.getData().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMachineItemContent;
        ImageView ivImg;
        MyGridView myGrid;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMachineItemContent = (TextView) itemView.findViewById(R.id.tv_name);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            myGrid = (MyGridView) itemView.findViewById(R.id.my_grid);
        }
    }

    /**
     * Grid adapter for one category's children. It keeps the parent bean so that taps can pass the
     * parent id and name along with the child's.
     */
    class MachineItemAdapter extends BaseAdapter {

        private Context context;
        private MachineList2Entity.DataBean data;
        private List<MachineList2Entity.DataBean.ChildrenBean> childrenData = null;

        public MachineItemAdapter(Context context,
                                  MachineList2Entity.DataBean data) {
            this.context = context;
            this.data = data;
            this.childrenData = data.getChildren();
        }

        @Override
        public int getCount() {
            // Null children give an empty grid.
            return null == childrenData ? 0 : childrenData.size();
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
            ViewHolder2 holder2 = null;
            // A new cell is inflated, and its text view cached in the tag, only when the grid has
            // no view to recycle.
            if (null == convertView) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_class_type_list_machine_adapter, null);
                holder2.tvMachineItemContent = (TextView) convertView.findViewById(R.id.machine_list_type_name);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            holder2.tvMachineItemContent.setText(childrenData.get(position).getText());
            // As in the outer row, the listener is replaced on each call. It starts the list
            // filtered by both parent and child, for example parent id 5 with child id 12.
            holder2.tvMachineItemContent.setOnClickListener((v) -> {
                Intent intent = MachineListActivity.getStartIntent(context,
                        data.getId(), childrenData.get(position).getId(),
                        data.getText(), childrenData.get(position).getText());
                ((Activity) context).startActivity(intent);
            });
            return convertView;
        }


        class ViewHolder2 {
            private TextView tvMachineItemContent;
        }
    }
}
