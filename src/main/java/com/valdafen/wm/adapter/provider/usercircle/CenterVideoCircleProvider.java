/*
 * Binds video posts for view type 2. setData loads getPic as the player's thumbnail with a
 * placeholder and passes getVideo to the player's setUp.
 */
package com.valdafen.wm.adapter.provider.usercircle;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.UserQzAdapter;
import com.valdafen.wm.entity.NewCircleEntity;

public class CenterVideoCircleProvider extends BaseItemCircleProvider {

    public CenterVideoCircleProvider(UserQzAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(final BaseViewHolder helper, final NewCircleEntity.DataBean data) {
        JZVideoPlayerStandard controller = helper.getView(R.id.jz_video);
        JRSetImage.setNetWorkImage(mContext, data.getPic(), controller.thumbImageView, R.drawable.hold_place);
        // The video address is set with an empty title.
        controller.setUp(data.getVideo(), 0, "");
    }

    @Override
    public int viewType() {
        // Separates this provider from the single-picture (0) and gallery (1) providers.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_circle_focus_video;
    }
}
