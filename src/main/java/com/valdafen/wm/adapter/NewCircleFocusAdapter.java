/*
 * A RecyclerView adapter for circle posts. getViewType sorts each post as a picture, multi-picture
 * (atlas) or video post. Three registered providers each bind one kind of row, and all share the
 * host's OnMoreCommentClick.
 */
package com.valdafen.wm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.circle.CenterAtlasCircleProvider;
import com.valdafen.wm.adapter.provider.circle.CenterPicCircleProvider;
import com.valdafen.wm.adapter.provider.circle.CenterVideoCircleProvider;
import com.valdafen.wm.entity.NewCircleEntity;

public class NewCircleFocusAdapter extends MultipleItemRvAdapter<NewCircleEntity.DataBean, BaseViewHolder> {

    /**
     * The host callback passed to each provider.
     */
    public interface OnMoreCommentClick{
        boolean circle();
        boolean own();
        void delete(int circleId);

        void showCommentDialog(long id);
    }

    public static final int PIC = 0;
    public static final int ATLAS = 1;
    public static final int VIDEO =2;

    public OnMoreCommentClick onMoreCommentClick;

    public NewCircleFocusAdapter(OnMoreCommentClick onMoreCommentClick) {
        super(null);
        this.onMoreCommentClick = onMoreCommentClick;
        // The callback is stored before finishInitialize runs, because registerItemProvider hands
        // onMoreCommentClick to each provider.
        finishInitialize();
    }

    @Override
    protected int getViewType(NewCircleEntity.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.getVideo())){
            // Posts without video become ATLAS when they have more than one picture, otherwise
            // PIC. getPicList must not be null.
            if (dataBean.getPicList().size() > 1){
                // For example, a post with no video and three pictures is ATLAS, and one with a
                // single picture is PIC.
                return ATLAS;
            }else {
                return PIC;
            }
        }else {
            return VIDEO;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CenterPicCircleProvider(onMoreCommentClick));
        mProviderDelegate.registerProvider(new CenterAtlasCircleProvider(onMoreCommentClick));
        mProviderDelegate.registerProvider(new CenterVideoCircleProvider(onMoreCommentClick));
    }

    /**
     * Providers keep the callback they were built with, so a new one set here does not reach
     * providers that already exist.
     */
    public void setOnMoreCommentClick(OnMoreCommentClick onMoreCommentClick) {
        this.onMoreCommentClick = onMoreCommentClick;
    }
}
