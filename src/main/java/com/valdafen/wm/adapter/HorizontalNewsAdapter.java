/*
 * Binds news items into a horizontal list, setting each card's title and loading at most one
 * picture with rounded corners from the item's image list.
 */
package com.valdafen.wm.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.TopItem;

import java.util.List;

public class HorizontalNewsAdapter extends BaseQuickAdapter<TopItem, BaseViewHolder> {
    public HorizontalNewsAdapter(@Nullable List<TopItem> data) {
        super(R.layout.item_horizental_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopItem item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // With no images, the picture is reset to the placeholder so a recycled view shows no earlier picture.
        if (TextUtils.isEmpty(item.getList_imgs())){
            helper.setImageResource(R.id.iv_pic, R.drawable.hold_place);
            return;
        }
        // The image field holds comma-separated URLs and only the first is shown; a value of
        // "a.jpg,b.jpg" loads a.jpg.
        String[] urls = item.getList_imgs().split(",");
        JRSetImage.setNetWorkImageWithRoundCorners(mContext,urls[0],(ImageView) helper.getView(R.id.iv_pic), R.drawable.hold_place,10,0);

    }
}
