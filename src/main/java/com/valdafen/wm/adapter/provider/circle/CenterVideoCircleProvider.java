/*
 * Fills a video row: the post's pic is loaded into the player's thumbnail view, and the player is
 * set up with the post's video URL.
 */
package com.valdafen.wm.adapter.provider.circle;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.entity.NewCircleEntity;

public class CenterVideoCircleProvider extends BaseItemCircleProvider {

    public CenterVideoCircleProvider(NewCircleFocusAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(BaseViewHolder helper, NewCircleEntity.DataBean data) {

        JZVideoPlayerStandard videoStandard = helper.getView(R.id.jz_video);
        JRSetImage.setNetWorkImage(mContext,
                data.getPic(),
                videoStandard.thumbImageView, R.drawable.hold_place);
        // This is called after the thumbnail load, with 0 and an empty string passed alongside the
        // URL.
        videoStandard.setUp(data.getVideo(), 0, "");

    }

    @Override
    public int layout() {
        return R.layout.item_recyclerview_circle_video;
    }

    @Override
    public int viewType() {
        // 2 marks video rows, apart from single-picture (0) and atlas (1) rows.
        return 2;
    }


}
