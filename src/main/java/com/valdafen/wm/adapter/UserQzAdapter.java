package com.valdafen.wm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.usercircle.CenterAtlasCircleProvider;
import com.valdafen.wm.adapter.provider.usercircle.CenterPicCircleProvider;
import com.valdafen.wm.adapter.provider.usercircle.CenterVideoCircleProvider;
import com.valdafen.wm.entity.NewCircleEntity;

/**
 * Shows the user's circle posts with one of three providers: picture, atlas or video.
 */
public class UserQzAdapter extends MultipleItemRvAdapter<NewCircleEntity.DataBean,BaseViewHolder>{
    public static final int PIC = 0, ATLAS = 1,VIDEO = 2;

    public OnMoreCommentClick onMoreCommentClick;
    public UserQzAdapter(OnMoreCommentClick onMoreCommentClick) {
        super(null);
        this.onMoreCommentClick = onMoreCommentClick;
        // Must come after onMoreCommentClick is set, because it triggers registerItemProvider,
        // which passes the listener to each provider.
        finishInitialize();
    }

    @Override
    protected int getViewType(NewCircleEntity.DataBean entity) {
        int type;
        // A non-empty video always wins. Without one, more than one picture in getPicList gives
        // ATLAS; one or none gives PIC. For example, no video and 2 pictures gives ATLAS. The list
        // must not be null when the video is empty.
        if (TextUtils.isEmpty(entity.getVideo())) {
            if (entity.getPicList().size() > 1)
                type = ATLAS;
            else
                type = PIC;
        } else
            type = VIDEO;
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CenterPicCircleProvider(onMoreCommentClick));
        mProviderDelegate.registerProvider(new CenterAtlasCircleProvider(onMoreCommentClick));
        mProviderDelegate.registerProvider(new CenterVideoCircleProvider(onMoreCommentClick));
    }

    public void setOnMoreCommentClick(OnMoreCommentClick onMoreCommentClick) {
        this.onMoreCommentClick = onMoreCommentClick;
    }

    public interface OnMoreCommentClick {
        /**
         *
         * @param groupId 说说id
         */
        void showCommentDialog(long groupId);

        boolean own();
        boolean circle();

        /**
         * Takes int ids, while showCommentDialog takes a long.
         */
        void delete(int groupId,int commentId);
    }
}
