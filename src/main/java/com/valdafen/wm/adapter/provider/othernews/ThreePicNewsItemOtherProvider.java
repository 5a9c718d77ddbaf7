/*
 * Binds a three-picture article row, loading the first three entries of the comma-separated image
 * list into three image views with rounded corners.
 */
package com.valdafen.wm.adapter.provider.othernews;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class ThreePicNewsItemOtherProvider extends BaseNewsItemOtherProvider{
    @Override
    protected void setData(BaseViewHolder helper, ArticleItem data) {

        // The list needs at least three non-empty entries: split drops trailing empty strings, so
        // "a,b," gives two entries and imgs[2] throws ArrayIndexOutOfBoundsException.
        String[] imgs = data.getList_imgs().split(",");

        JRSetImage.setNetWorkImageWithRoundCorners(mContext,imgs[0], (ImageView) helper.getView(R.id.image1),R.drawable.hold_place,10,0);
        JRSetImage.setNetWorkImageWithRoundCorners(mContext,imgs[1], (ImageView) helper.getView(R.id.image2),R.drawable.hold_place,10,0);
        JRSetImage.setNetWorkImageWithRoundCorners(mContext,imgs[2], (ImageView) helper.getView(R.id.image3),R.drawable.hold_place,10,0);
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pic_news_other;
    }
}
