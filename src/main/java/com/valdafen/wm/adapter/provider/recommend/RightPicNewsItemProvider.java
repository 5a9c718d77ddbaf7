/*
 * Recommend-list row with one picture next to the text; the base class binds title, time and
 * author.
 */
package com.valdafen.wm.adapter.provider.recommend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class RightPicNewsItemProvider extends BaseNewsItemProvider {
    @Override
    void setData(BaseViewHolder helper, ArticleItem data) {

        // Uses the first comma-separated image, rounded with radius 10, with hold_place shown
        // until it loads.
        JRSetImage.setNetWorkImageWithRoundCorners(mContext,data.getList_imgs().split(",")[0], (ImageView) helper.getView(R.id.iv_pic),R.drawable.hold_place,10,0);

    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_right_pic_news;
    }
}
