/*
 * Binds topic rows with BaseQuickAdapter. Each row shows an avatar image, title, summary and a
 * time relative to now. Tapping tv_party opens TopicDetailActivity, with the topic's fields passed
 * as string extras.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.TopicDetailActivity;
import com.valdafen.wm.entity.TopicEntity;
import com.valdafen.wm.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class TopicAdapter extends BaseQuickAdapter<TopicEntity.DataBean, BaseViewHolder> {


    public TopicAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicEntity.DataBean item) {
        JRSetImage.setNetWorkImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_avatar), R.mipmap.login_out);
        // The time text is parsed with the pattern "MM/dd/yyyy HH:mm:ss" and shown as a span
        // relative to the current time.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getSummary())
                .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getTime(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));
        helper.getView(R.id.tv_party).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("topicId", item.getId());
            // Concatenating with "" makes each extra a String, and a null field becomes the text
            // "null".
            intent.putExtra("avatar", item.getImg() + "");
            intent.putExtra("title", item.getTitle() + "");
            intent.putExtra("username", item.getUserName() + "");
            // The relative time is computed again at tap time, so the detail screen gets a span
            // measured from the moment of the tap.
            String time = TimeUtils.getFriendlyTimeSpanByNow(item.getTime(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"));
            intent.putExtra("time", time);
            intent.putExtra("num", item.getNum() + "");
            intent.putExtra("content", item.getSummary() + "");
            mContext.startActivity(intent);
        });
    }
}
