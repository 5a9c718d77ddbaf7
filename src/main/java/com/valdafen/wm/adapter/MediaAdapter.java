/*
 * RecyclerView adapter with one image cell per local media entry, each loaded from the entry's
 * path. It starts with an empty list, so it shows nothing until bindImagesData hands it a list.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;

import java.util.ArrayList;
import java.util.List;

import me.ningsk.mediascanlibrary.entity.LocalMedia;

/**
 * Thumbnails of the media chosen for a circle post.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private final Context context;
    private List<LocalMedia> list = new ArrayList<>();

    public MediaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list; the adapter keeps the list object itself.
     */
    public void bindImagesData(List<LocalMedia> list) {
        this.list = list;
        // Redraws everything, since the whole list may be new.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The cell count equals the list size, with no add cell, unlike the picture grid of the
        // publish screens.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image is loaded by the entry's path through JRSetImage.
        JRSetImage.setLocalBitmap(context, list.get(position).getPath(), holder.picture);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;

        ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.media_picture);
        }
    }
}
