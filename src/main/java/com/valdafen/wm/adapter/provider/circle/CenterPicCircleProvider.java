/*
 * Fills a single-picture row by sizing the image view from the first picture's size string and
 * loading that picture's path into it. The list must have at least one entry, and later pictures
 * are ignored.
 */
package com.valdafen.wm.adapter.provider.circle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.widget.LoweImageView;

import java.util.List;

/**
 * DESC：一张图片 + TextView 的 圈子
 */
public class CenterPicCircleProvider extends BaseItemCircleProvider {


    public CenterPicCircleProvider(NewCircleFocusAdapter.OnMoreCommentClick onMoreCommentClick) {
        super(onMoreCommentClick);
    }

    @Override
    protected void setData(BaseViewHolder helper, NewCircleEntity.DataBean data) {
        List<NewCircleEntity.PicBean> pic_origin = data.getPicList();

        LoweImageView pic_iv = (LoweImageView) helper.getView(R.id.iv_pic);
        // Only 1:1, 4:3 and 3:4 set a ratio; any other value leaves the view's current ratio.
        if (pic_origin.get(0).getSize().equals("1:1")) {

            pic_iv.setRatio(1.0f);
        } else if (pic_origin.get(0).getSize().equals("4:3")) {
            pic_iv.setRatio(1.333f);
        } else if (pic_origin.get(0).getSize().equals("3:4")) {
            pic_iv.setRatio(0.75f);
        }


        // hold_place is the placeholder shown while the image loads.
        JRSetImage.setNetWorkImage(mContext,
                pic_origin.get(0).getPath(),
                helper.getView(R.id.iv_pic), R.drawable.hold_place);

    }


    @Override
    public int layout() {
        return R.layout.item_recyclercview_circle_one_pic;
    }

    @Override
    public int viewType() {
        // 0 marks single-picture rows, apart from atlas (1) and video (2).
        return 0;
    }


}
