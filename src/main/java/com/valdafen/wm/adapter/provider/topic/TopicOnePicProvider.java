/*
 * Binds a topic entry as a single-picture card. Only the first image of the comma-separated pic
 * list is loaded. Tapping it opens MainActivity with key "qz", the entry id as message_id and the
 * provider's group id.
 */
package com.valdafen.wm.adapter.provider.topic;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.entity.NewCircleEntity;

public class TopicOnePicProvider extends BaseItemProvider<NewCircleEntity.DataBean, BaseViewHolder> {
    /**
     * Set once by the constructor and sent with the tap from every row this provider binds.
     */
    private long group_id = 0;

    public TopicOnePicProvider(long group_id) {
        super();
        this.group_id = group_id;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_circle_center_one_pic;
    }

    @Override
    public void convert(BaseViewHolder helper, NewCircleEntity.DataBean item, int position) {
        helper.getView(R.id.iv_pic).setOnClickListener(v->{
            //跳转圈子
            Intent mIntent = new Intent(mContext, MainActivity.class);
            // NEW_TASK lets startActivity succeed when mContext is not an Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("key", "qz");
            mIntent.putExtra("message_id", item.getId());
            mIntent.putExtra("groupId", group_id);
            mContext.startActivity(mIntent);
        });
        JRSetImage.setNetWorkImage(mContext, item.getPic().split(",")[0], (ImageView) helper.getView(R.id.iv_pic), R.drawable.hold_place);
    }


}
