/*
 * Lists gift redemption records in a RecyclerView, each row showing the gift image, name, tracking
 * number and order date. The adapter works on the very list it was given: refresh empties it and
 * copies a new page in, loadMore appends to it, and both redraw the whole list. getItemCount
 * treats a null list as empty.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.CashingRecordEntity;

import java.util.List;

public class CashingRecordAdapter extends RecyclerView.Adapter<CashingRecordAdapter.ViewHolder> {

    private List<CashingRecordEntity.DataBean> dataList;
    private Context context;
    /**
     * -1 means no position recorded; getItemId sets it and refresh puts it back to -1.
     */
    private int mLastPosition = -1;

    public CashingRecordAdapter(Context context, List<CashingRecordEntity.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JRSetImage.setNetWorkImage(context,dataList.get(position).getGiftImg(),holder.ivGiftImg, R.drawable.hold_place);
        holder.tvGiftName.setText(dataList.get(position).getGiftName());
        holder.tvTrackNum.setText(dataList.get(position).getTrackNum());
        holder.tvOrderDate.setText(dataList.get(position).getOrderDate());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    public long getItemId(int position) {
        mLastPosition = position;
        return super.getItemId(position);
    }

    /**
     * Finds the row's views once when the holder is made, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGiftImg;
        private TextView tvGiftName;
        private TextView tvTrackNum;
        private TextView tvOrderDate;
        private TextView tvOrderState;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGiftImg = (ImageView) itemView.findViewById(R.id.gift_image);
            tvGiftName = (TextView) itemView.findViewById(R.id.gift_name);
            tvOrderDate = (TextView) itemView.findViewById(R.id.order_time);
            tvTrackNum = (TextView) itemView.findViewById(R.id.traceNum);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashing_record_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * 刷新
     */
    public CashingRecordAdapter refresh(List<CashingRecordEntity.DataBean> list) {
        // Clears the adapter's own list in place, so the list passed to the constructor changes
        // too; it must be non-null here.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
        mLastPosition = -1;
        return this;
    }

    /**
     * 加载更多
     */
    public CashingRecordAdapter loadMore(List<CashingRecordEntity.DataBean> list) {
        // Appends without checking for duplicates, so passing the same page twice shows its
        // records twice.
        dataList.addAll(list);
        notifyDataSetChanged();
        return this;
    }
}
