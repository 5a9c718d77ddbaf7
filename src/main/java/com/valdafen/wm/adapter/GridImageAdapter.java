package com.valdafen.wm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdafen.wm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the publish screens: one cell per chosen picture, each with a delete mark, and
 * an "add" cell after them while fewer than selectMax are chosen. The adapter works on the list
 * it is given, so a delete also removes the picture from the screen's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.picture.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.picture.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        JRSetImage.setLocalBitmap(context, list.get(position).getPath(), holder.picture);
        holder.delete.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // The add cell comes back once the list drops below selectMax.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView add;
        final TextView delete;

        ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.grid_image_picture);
            add = (TextView) view.findViewById(R.id.grid_image_add);
            delete = (TextView) view.findViewById(R.id.grid_image_delete);
        }
    }

    /**
     * Tap on the "add" cell.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Tap on a picture; position is its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
