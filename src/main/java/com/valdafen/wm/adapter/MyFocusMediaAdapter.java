/*
 * Binds followed media into shared list rows, showing the media name, its description and its
 * logo, with a placeholder while the image loads.
 */
package com.valdafen.wm.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.Media;

import java.util.List;

/**
 * Description:   关注媒体
 */

public class MyFocusMediaAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {
    public MyFocusMediaAdapter(@Nullable List<Media> data) {
        super(R.layout.item_followed_media_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Media item) {
        // Reuses the followed-list layout: media_name gets the media's name and media_content its
        // description.
        helper.setText(R.id.media_name,item.getName()).setText(R.id.media_content,item.getMedia_desc());
        JRSetImage.setNetWorkImage(mContext,item.getLogo_url(),(ImageView) helper.getView(R.id.media_head),R.drawable.hold_place);
    }
}
