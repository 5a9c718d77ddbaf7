/*
 * Binds video posts in a feed: author, avatar, like and comment counts, a friendly publish time, a
 * collapsible text, a nested comment list and a video player. Likes are optimistic: a tap updates
 * the item and views at once, then addZan or cancelZan tells the server, and a false result rolls
 * the item back and rebinds that row. Double-tapping the video area can only like, while the heart
 * toggles. Sharing and comment dialogs go through the host's OnMoreCommentClick callbacks.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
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

public class VideoListAdapter extends BaseQuickAdapter<NewCircleEntity.DataBean, BaseViewHolder> {
    /**
     * Host callbacks: opens the comment dialog and, through circle(), tells whether sharing is
     * allowed.
     */
    private OnMoreCommentClick onMoreCommentClick;
    /**
     * First read in the constructor, where it stays 0 if no user is logged in, and read again on
     * each like or unlike tap, so a later login is picked up.
     */
    protected long userId;

    public VideoListAdapter(OnMoreCommentClick onMoreCommentClick) {
        super(R.layout.item_video_list, null);
        this.onMoreCommentClick = onMoreCommentClick;
        if (JRContext.getInstance().isLogin()){
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCircleEntity.DataBean item) {
        // addDate must match the pattern MM/dd/yyyy HH:mm:ss for the friendly time span to be
        // worked out.
        helper.setText(R.id.tv_title, item.getUserName())
                .setText(R.id.tv_heart_count, String.valueOf(item.getStZan()))
                .setText(R.id.tv_comment, String.valueOf(item.getStCommment()))
                .setText(R.id.tv_publish_time, TimeUtils.getFriendlyTimeSpanByNow(item.getAddDate(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));

        helper.getView(R.id.iv_forward).setOnClickListener(v -> {
            // Sharing posts an EventBus event for the host to handle, and only when circle()
            // returns true.
            if (onMoreCommentClick.circle()) {
                EventBus.getDefault().post(new Event.shareVideoEvent(item.getShareTitle(), item.getShareImg(), item.getShareUrl()));
            }
        });
        // A double tap only ever likes; when the post is already liked it shows the animation and
        // sends nothing.
        helper.getView(R.id.layout_double).setOnTouchListener(new OnDoubleClickListener(() -> {
            if (!JRContext.getInstance().isLogin()) {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            helper.setVisible(R.id.iv_double, true);
            helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
            helper.setVisible(R.id.iv_double, false);

            // Example: with a count of 5 and not yet liked, the count becomes 6 in both the view
            // and the item before the server answers.
            if (item.getIsDigged() == 0) {
                helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
                int count = item.getStZan();
                item.setIsDigged(1);
                helper.setText(R.id.tv_heart_count, String.valueOf(++count));
                item.setStZan(count);
                helper.getView(R.id.iv_heart).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                // The position passed here is the holder's position at tap time, which the
                // rollback later uses to find the item.
                addZan(userId, item.getId(),helper.getAdapterPosition());
            }
        }));

        helper.setVisible(R.id.iv_cert, item.getIsCert() == 1);
        helper.getView(R.id.tv_more).setOnClickListener(v -> {
            if (onMoreCommentClick != null){
                onMoreCommentClick.showCommentDialog(item.getId());
            }
        });
        helper.getView(R.id.iv_comment).setOnClickListener(v -> {
            if (onMoreCommentClick != null){
                onMoreCommentClick.showCommentDialog(item.getId());
            }
        });
        // Set on every bind because holders are recycled; otherwise a reused view would keep the
        // previous post's heart.
        if (item.getIsDigged() == 0) {
            helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_noraml);
        } else
            helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
        helper.getView(R.id.iv_heart).setOnClickListener(v -> {
            if (!JRContext.getInstance().isLogin()) {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            // The heart toggles: not liked means like and count up, liked means unlike and count
            // down.
            if (item.getIsDigged() == 0) {
                v.setBackgroundResource(R.mipmap.ic_heart_press);
                int count = item.getStZan();
                item.setIsDigged(1);
                helper.setText(R.id.tv_heart_count, String.valueOf(++count));
                item.setStZan(count);
                helper.setVisible(R.id.iv_double, true);
                helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));

                helper.setVisible(R.id.iv_double, false);

                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));

                addZan(userId, item.getId(),helper.getAdapterPosition());
            } else {
                v.setBackgroundResource(R.mipmap.ic_heart_noraml);
                int count = item.getStZan();
                item.setIsDigged(0);
                // Example: a liked post with 6 shows 5 at once; if the server rejects the unlike,
                // cancelZan brings it back to 6.
                helper.setText(R.id.tv_heart_count, String.valueOf(--count));
                item.setStZan(count);

                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                cancelZan(userId, item.getId(),helper.getAdapterPosition());
            }
        });
        CollapsibleTextView tvInfo = (CollapsibleTextView) helper.getView(R.id.tv_info);
        tvInfo.setText(item.getInfo());


        // A fresh inner adapter is built on each bind; a GridLayoutManager with one span lays the
        // comments out as a single column.
        InnerCommentAdapter adapter = new InnerCommentAdapter(item.getCommentList());
        RecyclerView rcvComment = helper.getView(R.id.rcv_comment);
        rcvComment.setLayoutManager(new GridLayoutManager(mContext, 1));
        rcvComment.setAdapter(adapter);
        JRSetImage.setNetWorkImage(mContext, item.getUserImg(), (ImageView) helper.getView(R.id.iv_avatar),R.mipmap.login_out);
        helper.getView(R.id.layout_avatar).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCenterActivity.class).putExtra("user_id",item.getUserId());
            mContext.startActivity(intent);
        });
        JZVideoPlayerStandard player = helper.getView(R.id.jz_video);
        JRSetImage.setNetWorkImage(mContext,item.getPic(),player.thumbImageView,R.drawable.hold_place);
        // Loads the post's video URL into the player with screen mode 0 and an empty title; the
        // thumbnail was set just before.
        player.setUp(item.getVideo(), 0,"");
    }

    /**
     * Sends the unlike for a post. Only a response whose result is false undoes the local change;
     * on failed nothing is rolled back.
     */
    public void cancelZan(long userId, long id, int position) {
        NewCircleBiz.getInstance().cancelZan(userId, id, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity entity) {
                if (!entity.isResult()) {
                    // roll back the local un-like
                    NewCircleEntity.DataBean bean = mData.get(position);
                    bean.setIsDigged(1);
                    // Reverses the local decrement: a count of 5 goes back to 6, and the heart
                    // returns to liked on rebind.
                    bean.setStZan(Integer.valueOf(bean.getStZan()) + 1);
                    // Rebinding the row redraws heart and count from the restored item.
                    notifyItemChanged(position);
                }
            }
            @Override
            public void failed(String s, int code) {

            }
        });
    }


    /**
     * Sends the like for a post; a false result undoes the optimistic like, while failed leaves
     * the local state as is.
     */
    public void addZan(long userId, long id, int position) {
        NewCircleBiz.getInstance().setZan(userId, id, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity entity) {
                if (!entity.isResult()) {
                    // roll back the local like
                    NewCircleEntity.DataBean bean = mData.get(position);
                    bean.setIsDigged(0);
                    // Reverses the local increment: 6 goes back to 5, and isDigged returns to 0 so
                    // the heart shows as not liked.
                    bean.setStZan(Integer.valueOf(bean.getStZan()) - 1);
                    notifyItemChanged(position);
                }
            }
            @Override
            public void failed(String s, int code) {

            }
        });
    }

    public interface OnMoreCommentClick {
        void showCommentDialog(long groupId);

        boolean own();

        boolean circle();

        void delete(int position);
    }

    /**
     * Shows one post's comments as name and content only; it is given the post's own comment list
     * and does not load any.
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
