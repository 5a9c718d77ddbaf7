/*
 * Binds followers into rows with name, message and avatar. Tapping the avatar opens the user
 * center with the follower's id as "user_id".
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.entity.MyFansBean;

public class MyFansAdapter extends BaseQuickAdapter<MyFansBean.DataBean, BaseViewHolder> {
    public MyFansAdapter() {
        // Starts with null data, so rows appear only after data is set on the adapter.
        super(R.layout.item_followed_media_list,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyFansBean.DataBean item) {
        helper.setText(R.id.media_name,item.getName()).setText(R.id.media_content,item.getMsg());
        JRSetImage.setNetWorkImage(mContext,item.getUser_avatar(),(ImageView) helper.getView(R.id.media_head),R.drawable.hold_place);
        // Only the avatar view is clickable; the rest of the row has no listener here.
        helper.getView(R.id.media_head).setOnClickListener(view -> {
            final Intent intent = new Intent(mContext, UserCenterActivity.class)
                    .putExtra("user_id", item.getId());
            mContext.startActivity(intent);
        });
    }
}
