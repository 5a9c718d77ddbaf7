/*
 * Binds single-picture posts for view type 0. setData takes the first entry of getPicList, sets
 * the image view's ratio from that entry's size and loads its path with a placeholder.
 */
package com.valdafen.wm.adapter.provider.usercircle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.UserQzAdapter;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.widget.LoweImageView;

import java.util.List;

public class CenterPicCircleProvider extends BaseItemCircleProvider {

    public CenterPicCircleProvider(UserQzAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(final BaseViewHolder helper, final NewCircleEntity.DataBean data) {

        List<NewCircleEntity.PicBean> pic = data.getPicList();
        LoweImageView imageView = helper.getView(R.id.iv_pic);
        // getPicList must hold at least one entry, since get(0) is read without a check. As in the
        // gallery provider, only 1:1, 4:3 and 3:4 change the ratio.
        if (pic.get(0).getSize().equals("1:1")) {
            imageView.setRatio(1f);
        } else if (pic.get(0).getSize().equals("4:3")) {
            imageView.setRatio(1.333f);
        } else if (pic.get(0).getSize().equals("3:4")) {
            imageView.setRatio(0.75f);
        }
        JRSetImage.setNetWorkImage(mContext, pic.get(0).getPath(), (ImageView) helper.getView(R.id.iv_pic), R.drawable
                .hold_place);
    }

    @Override
    public int viewType() {
        // Separates this provider from the gallery (1) and video (2) providers.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_circle_focus_pic;
    }
}
