/*
 * Feeds a list or grid with images from an array of URL strings, and opens a paging image viewer
 * when one is tapped. Each row is inflated once and its ImageView is kept in a ViewHolder stored
 * as the row's tag, so a reused row only rebinds the image and the click listener. The viewer
 * receives the whole array and starts at the tapped position.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jereibaselibrary.image.JRSetImage;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;

public class ImagesWallAdapter extends BaseAdapter {
    private final Context context;
    private final String[] imageList;

    public ImagesWallAdapter(Context context, String[] imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so getItem and getView, which index the array directly,
        // are never reached for it.
        return imageList == null ? 0 : imageList.length;
    }

    @Override
    public Object getItem(int position) {
        return imageList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String imageUrl = imageList[position];
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.image_item_layout, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JRSetImage.setNetWorkImage(context, imageUrl, holder.ivImg, R.drawable.hold_place);
        // The listener is set again on every bind, so a recycled row opens the viewer at its
        // current position and not at the position it was created for.
        holder.ivImg.setOnClickListener(v -> {
            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, imageList);
            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, position);
            context.startActivity(intent);
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageView ivImg;
    }
}
