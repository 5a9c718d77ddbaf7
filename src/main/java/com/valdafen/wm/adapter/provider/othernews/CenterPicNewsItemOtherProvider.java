/*
 * Binds an article row with one large picture, using only the first entry of the comma-separated
 * image list.
 */
package com.valdafen.wm.adapter.provider.othernews;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class CenterPicNewsItemOtherProvider extends BaseNewsItemOtherProvider {
    @Override
    protected void setData(BaseViewHolder helper, ArticleItem data) {
        // Only imgs[0] is read, so "a.jpg,b.jpg" loads "a.jpg".
        String[] imgs = data.getList_imgs().split(",");

        // Article type 3 shows the play overlay and loads the picture unrounded; every other type
        // hides the overlay and loads it with corner radius 10.
        if (data.getArticle_type() == 3) {
            helper.setVisible(R.id.iv_play, true);
            JRSetImage.setNetWorkImage(mContext, imgs[0], (ImageView) helper.getView(R.id.iv_pic), R.drawable.hold_place);
        } else {
            helper.setVisible(R.id.iv_play, false);
            JRSetImage.setNetWorkImageWithRoundCorners(mContext, imgs[0], (ImageView) helper.getView(R.id.iv_pic), R.drawable.hold_place, 10, 0);
        }
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news_other;
    }
}
