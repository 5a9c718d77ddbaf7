/*
 * Binds followed users into the same row layout as followed media, showing the user's name,
 * message and avatar, with a placeholder image while loading.
 */
package com.valdafen.wm.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.User;

import java.util.List;

/**
 * Description:          关注用户
 */

public class MyFocusUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public MyFocusUserAdapter(@Nullable List<User> data) {
        super(R.layout.item_followed_media_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // The user's msg goes into the media_content view, since the layout is shared with the
        // media list.
        helper.setText(R.id.media_name,item.getName()).setText(R.id.media_content,item.getMsg());
        JRSetImage.setNetWorkImage(mContext,item.getUser_avatar(),(ImageView) helper.getView(R.id.media_head),R.drawable.hold_place);
    }
}
