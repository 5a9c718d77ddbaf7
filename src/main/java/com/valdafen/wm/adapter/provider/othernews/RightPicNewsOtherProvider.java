/*
 * Binds a single-picture article row: the base class fills the text, and the picture is the first
 * entry of the comma-separated image list, drawn with rounded corners.
 */
package com.valdafen.wm.adapter.provider.othernews;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class RightPicNewsOtherProvider extends BaseNewsItemOtherProvider {
    /**
     * An image list without commas is its own only entry.
     */
    @Override
    protected void setData(BaseViewHolder helper, ArticleItem data) {
        //单图
        JRSetImage.setNetWorkImageWithRoundCorners(mContext, data.getList_imgs().split(",")[0], (ImageView) helper.getView(R.id.iv_pic), R.drawable.hold_place, 10, 0);
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_right_pic_other;
    }
}
