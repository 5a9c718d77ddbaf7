/*
 * Binds the parts every circle post row shares: author name, like and comment counts, relative
 * publish time, share button, likes by tap or double tap, comment entry points, the collapsible
 * intro, an inline comment list, the avatar and a jump to the author's page. After these, convert
 * hands the holder and post to setData, which each subclass implements to fill its own content
 * area. A like changes the post object and the row's views at once, and then addZan or cancelZan
 * sends the request. If the server answers with a false result, the callback reverses the flag and
 * count on the item found at the bound position in mData.
 */
package com.valdafen.wm.adapter.provider.circle;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleComment;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.ResponseEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.listener.OnDoubleClickListener;
import com.valdafen.wm.utils.TimeUtils;
import com.jruilibrary.widget.CollapsibleTextView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * DESC：圈子中列表一些公共参数设置
 */
public abstract class BaseItemCircleProvider extends BaseItemProvider<NewCircleEntity.DataBean, BaseViewHolder> {

    /**
     * Set only in the constructor, and only when a user is logged in at that moment; otherwise it
     * keeps its default of 0.
     */
    protected long userId;//当前登录用户的ID

    /**
     * Called as the last step of convert, after all shared views are bound, so a subclass may rely
     * on the common header and footer already being filled.
     */
    protected abstract void setData(BaseViewHolder holder, NewCircleEntity.DataBean data);//设置内容区域数据的显示

    /**
     * Supplies circle() to pick the share event and showCommentDialog for the comment buttons;
     * only the comment handlers check it for null.
     */
    private NewCircleFocusAdapter.OnMoreCommentClick onMoreCommentClick;

    public BaseItemCircleProvider(NewCircleFocusAdapter.OnMoreCommentClick onMoreCommentClick) {
        this.onMoreCommentClick = onMoreCommentClick;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final NewCircleEntity.DataBean data, final int position) {
        // addDate is parsed with the MM/dd/yyyy HH:mm:ss pattern before TimeUtils turns it into a
        // span relative to now; the two counts are shown exactly as stored.
        holder.setText(R.id.tv_title, data.getUserName())
                .setText(R.id.tv_heart_count, String.valueOf(data.getStZan()))
                .setText(R.id.tv_comment, String.valueOf(data.getStCommment()))
                .setText(R.id.tv_publish_time, TimeUtils.getFriendlyTimeSpanByNow(data.getAddDate(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));


        holder.getView(R.id.iv_forward).setOnClickListener(v -> {

            // The circle tab's share event when circle() returns true, the detail screen's otherwise.
            if (onMoreCommentClick.circle()) {

                EventBus.getDefault().post(new Event.shareQzEvent(data.getShareTitle(), data.getShareImg(), data.getShareUrl()));
            } else {
                EventBus.getDefault().post(new Event.shareQzDetailEvent(data.getShareTitle(), data.getShareImg(), data.getShareUrl()));
            }


        });



        //双击列表项，实现点赞功能
        holder.getView(R.id.layout_double).setOnTouchListener(new OnDoubleClickListener(() -> {
            // A double tap without a logged-in user only shows a toast, so the post and the row
            // stay unchanged.
            if (!JRContext.getInstance().isLogin()) {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            holder.setVisible(R.id.iv_double, true);
            holder.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
            holder.setVisible(R.id.iv_double, false);
            // A double tap only ever adds a like and never removes one. Example: stZan 7 and
            // isDigged 0 become isDigged 1 and stZan 8, the label shows 8, and then the request
            // goes out.
            if (data.getIsDigged() == 0) {
                holder.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
                int likeCount = data.getStZan();
                data.setIsDigged(1);
                likeCount++;
                data.setStZan(likeCount);
                holder.setText(R.id.tv_heart_count, String.valueOf(likeCount));
                holder.getView(R.id.iv_heart).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                // position is captured when the row is bound; the request callback uses it to find
                // the item again in mData.
                addZan(JRContext.getInstance().getCurrentUserInfo().getUserId(), data.getId(), position);
            }
        }));

        // The certification badge shows only when isCert is exactly 1.
        holder.setVisible(R.id.iv_cert, data.getIsCert() == 1 ? true : false);

        //更多评论点击
        holder.getView(R.id.tv_more).setOnClickListener(v -> {
            // tv_more and iv_comment both open the comment dialog for this post's id.
            if (onMoreCommentClick != null)
                onMoreCommentClick.showCommentDialog(data.getId());
        });
        //评论按钮
        holder.getView(R.id.iv_comment).setOnClickListener(v -> {
            if (onMoreCommentClick != null)
                onMoreCommentClick.showCommentDialog(data.getId());
        });


        // The heart icon is set on every bind because rows are recycled, so a reused view must not
        // keep the previous post's liked look.
        if (data.getIsDigged() == 0) {
            holder.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_noraml);
        } else {
            holder.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
        }
        holder.getView(R.id.iv_heart).setOnClickListener(v -> {
            if (!JRContext.getInstance().isLogin()) {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }

            // A single tap toggles the like. From unliked it follows the double-tap path; from
            // liked it lowers the count and calls cancelZan. Example: stZan 8 with isDigged 1
            // becomes isDigged 0 and the label shows 7.
            if (data.getIsDigged() == 0) {
                v.setBackgroundResource(R.mipmap.ic_heart_press);
                int likeCount = data.getStZan();
                data.setIsDigged(1);
                likeCount++;
                data.setStZan(likeCount);
                holder.setText(R.id.tv_heart_count, String.valueOf(likeCount));
                holder.setVisible(R.id.iv_double, true);
                holder.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
                holder.setVisible(R.id.iv_double, false);
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                addZan(JRContext.getInstance().getCurrentUserInfo().getUserId(), data.getId(), position);
            } else {
                v.setBackgroundResource(R.mipmap.ic_heart_noraml);
                int likeCount = data.getStZan();
                data.setIsDigged(0);
                likeCount--;
                data.setStZan(likeCount);
                holder.setText(R.id.tv_heart_count, String.valueOf(likeCount));
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                cancelZan(JRContext.getInstance().getCurrentUserInfo().getUserId(), data.getId(), position);
            }
        });

        //简介
        ((CollapsibleTextView) holder.getView(R.id.tv_info)).setText(data.getInfo());

        //评论列表
        InnerCommentAdapter adapter = new InnerCommentAdapter(data.getCommentList());
        // A new adapter and layout manager are attached on each bind; a span count of 1 lays the
        // comments out as a single column.
        RecyclerView rcv_comment = holder.getView(R.id.rcv_comment);
        rcv_comment.setLayoutManager(new GridLayoutManager(mContext, 1));
        rcv_comment.setAdapter(adapter);

        // login_out is the placeholder image shown for the avatar.
        JRSetImage.setNetWorkImage(mContext, data.getUserImg(), holder.getView(R.id.iv_avatar), R.mipmap.login_out);

        //头像的点击事件
        holder.getView(R.id.layout_avatar).setOnClickListener(v -> {
            // The author's id goes to UserCenterActivity under the "user_id" extra.
            Intent i = new Intent(mContext, UserCenterActivity.class).putExtra("user_id", data.getUserId());
            mContext.startActivity(i);
        });

        setData(holder, data);
    }


    /**
     * 添加赞接口
     */
    public void addZan(long userId, long cId, final int position) {


        // A true result keeps the change already shown. A false result sets isDigged back to 0 and
        // subtracts one from stZan on the item at position. The failed callback leaves the local
        // change as it is.
        NewCircleBiz.getInstance().setZan(userId, cId, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity response) {
                if (response.isResult()) return;

                // This looks the item up by the position captured at bind or click time, not by
                // the post id.
                NewCircleEntity.DataBean bean = mData.get(position);
                bean.setIsDigged(0);
                bean.setStZan(Integer.valueOf(bean.getStZan()) - 1);

            }

            @Override
            public void failed(String error, int code) {

            }
        });
    }

    /**
     * 取消赞
     */
    public void cancelZan(long userId, long cId, final int position) {
        // This mirrors addZan: a false result sets isDigged back to 1 and adds one to stZan on the
        // item at position.
        NewCircleBiz.getInstance().cancelZan(userId, cId, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity response) {

                if (response.isResult()) return;

                NewCircleEntity.DataBean bean = mData.get(position);
                bean.setIsDigged(1);
                bean.setStZan(Integer.valueOf(bean.getStZan()) + 1);
            }

            @Override
            public void failed(String error, int code) {

            }
        });
    }

    /**
     * Binds each inline comment to item_circle_comment and shows only the commenter's name and the
     * text.
     */
    class InnerCommentAdapter extends BaseQuickAdapter<NewCircleComment, BaseViewHolder> {
        public InnerCommentAdapter(@Nullable List<NewCircleComment> data) {
            super(R.layout.item_circle_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCircleComment item) {
            helper.setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_content, item.getContent());

        }
    }


}
