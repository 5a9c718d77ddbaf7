/*
 * Base row binder for circle posts in a multi-type list. convert fills the shared header,
 * counters, like heart, comment list, avatar link and delete button, then passes the media area to
 * the subclass's setData. Likes are optimistic: a tap changes the bound DataBean and the views at
 * once, then addZan or cancelZan sends the request, and only a false result rolls the matching
 * entry of mData back. userId, the delete dialog and the two animations are provider fields shared
 * by every row this provider binds. Deleting, comment dialogs and the own-circle check go to the
 * OnMoreCommentClick passed in.
 */
package com.valdafen.wm.adapter.provider.usercircle;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRNetworkUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.UserQzAdapter;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleComment;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.ResponseEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.listener.OnDoubleClickListener;
import com.valdafen.wm.utils.TimeUtils;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.CollapsibleTextView;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class BaseItemCircleProvider extends BaseItemProvider<NewCircleEntity.DataBean, BaseViewHolder> {
    /**
     * Callback from the owning adapter. convert calls own() on it with no null check, so a null
     * here fails on the first bind, even though the comment-icon click guards against null.
     */
    private UserQzAdapter.OnMoreCommentClick onMoreCommentClick;
    /**
     * Built on the first delete tap and reused for every later one, across all rows.
     */
    private MaterialDialog materialDialog;
    protected long userId;
    /**
     * Entry and exit animations handed to the delete dialog.
     */
    private BaseAnimatorSet bas_in, bas_out;

    /**
     * userId is first read here. It stays 0 if nobody is logged in when the provider is
     * built, and is read again on each like or unlike tap, so a later login is picked up.
     */
    public BaseItemCircleProvider(UserQzAdapter.OnMoreCommentClick onMoreCommentClick) {
        this.onMoreCommentClick = onMoreCommentClick;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
    }

    @Override
    public void convert(final BaseViewHolder helper, final NewCircleEntity.DataBean data, final int position) {
        // Counters are shown straight from the entity. The publish time is parsed with the pattern
        // MM/dd/yyyy HH:mm:ss and shown as a span relative to now.
        helper.setText(R.id.tv_title, data.getUserName())
                .setText(R.id.tv_heart_count, String.valueOf(data.getStZan()))
                .setText(R.id.tv_comment, String.valueOf(data.getStCommment()))
                .setText(R.id.tv_publish_time, TimeUtils.getFriendlyTimeSpanByNow(data.getAddDate(),
                        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));
        // Sharing is not done here. The post's share title, image and URL go out on the event bus
        // for whatever handles shareQzDetailEvent.
        helper.getView(R.id.iv_forward).setOnClickListener(v -> {
                EventBus.getDefault().post(new Event.shareQzDetailEvent(data.getShareTitle(),
                        data.getShareImg(), data.getShareUrl()));
        });
        // The delete button is hidden only when own() is false; the click listener below is
        // attached either way.
        if (!onMoreCommentClick.own()) {
            helper.getView(R.id.right).setVisibility(View.GONE);
        }
        // The dialog is created on the first tap only; its buttons are bound to the row tapped last.
        helper.getView(R.id.right).setOnClickListener(v -> {
            if (materialDialog == null) {
                materialDialog = new MaterialDialog(mContext);
                materialDialog
                        .isTitleShow(false)
                        .btnNum(2)
                        .content("确认是否删除？")
                        .btnText("确定", "取消")
                        .showAnim(bas_in)
                        .dismissAnim(bas_out)
                        .show();
            }
                // Confirm checks for a network and then deletes by post id and by the adapter
                // position captured at bind time. The other two handlers only dismiss the dialog.
                materialDialog.setOnBtnClickL(s -> {
                    materialDialog.dismiss();
                    if (JRNetworkUtils.isNetworkAvailable(mContext)) {
                        onMoreCommentClick.delete((int) data.getId(), position);
                    } else
                        Toast.makeText(mContext, "当前没有网络", Toast.LENGTH_LONG).show();
                }, s -> materialDialog.dismiss(), s -> materialDialog.dismiss());
            materialDialog.show();
        });
        // A double tap on the content area only likes and never unlikes. When isDigged is already
        // 1, the overlay animation plays and nothing else changes.
        helper.getView(R.id.layout_double).setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (!JRContext.getInstance().isLogin()) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                helper.setVisible(R.id.iv_double, true);
                helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
                helper.setVisible(R.id.iv_double, false);
                // Example: a post with 12 likes and isDigged 0 becomes isDigged 1 with 13 likes,
                // the label shows 13, and addZan is sent. A false result there would set the
                // entity back to 0 and 12.
                if (data.getIsDigged() == 0) {
                    helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
                    int temp = data.getStZan();
                    data.setIsDigged(1);
                    data.setStZan(++temp);
                    helper.setText(R.id.tv_heart_count, String.valueOf(temp));
                    helper.getView(R.id.iv_heart).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                    addZan(userId, data.getId(), position);
                }
            }
        }));
        // The certificate badge shows only when isCert is exactly 1.
        helper.setVisible(R.id.iv_cert, data.getIsCert() == 1);
        //弹出评论dialog
        helper.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreCommentClick != null) {
                    onMoreCommentClick.showCommentDialog(data.getId());
                }
            }
        });
        // The heart background is set on every bind so a recycled view does not keep another
        // post's liked state.
        if (data.getIsDigged() == 0) {
            helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_noraml);
        } else {
            helper.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
        }
        // A single tap toggles the like. It likes when isDigged is 0 and unlikes otherwise, each
        // time updating the entity and label first and then sending the matching request.
        helper.getView(R.id.iv_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JRContext.getInstance().isLogin()) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                if (data.getIsDigged() == 0) {
                    v.setBackgroundResource(R.mipmap.ic_heart_press);
                    int temp = data.getStZan();
                    data.setIsDigged(1);
                    data.setStZan(++temp);
                    helper.setText(R.id.tv_heart_count, String.valueOf(temp));

                    helper.setVisible(R.id.iv_double, true);
                    helper.getView(R.id.iv_double).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_big));
                    helper.setVisible(R.id.iv_double, false);

                    v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                    addZan(userId, data.getId(), position);
                } else {
                    v.setBackgroundResource(R.mipmap.ic_heart_noraml);
                    int temp = data.getStZan();
                    data.setIsDigged(0);
                    // Unlike mirrors the like path: 13 likes with isDigged 1 become 12 with
                    // isDigged 0 before cancelZan is sent.
                    data.setStZan(--temp);
                    helper.setText(R.id.tv_heart_count, String.valueOf(temp));
                    v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                    cancelZan(userId, data.getId(), position);
                }
            }
        });
        ((CollapsibleTextView) helper.getView(R.id.tv_info)).setText(data.getInfo());
        // A new inner adapter is built on each bind from the post's own comment list and shown in
        // a one-column grid.
        InnerCommentAdapter adapter = new InnerCommentAdapter(data.getCommentList());
        RecyclerView rcv_comment = helper.getView(R.id.rcv_comment);
        rcv_comment.setLayoutManager(new GridLayoutManager(mContext, 1));
        rcv_comment.setAdapter(adapter);
        JRSetImage.setNetWorkImage(mContext, data.getUserImg(), (ImageView) helper.getView(R.id.iv_avatar),
                R.mipmap.login_out);
        helper.getView(R.id.layout_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's user center, passing their id under the key user_id.
                Intent intent = new Intent(mContext, UserCenterActivity.class).putExtra("user_id", data.getUserId());
                mContext.startActivity(intent);
            }
        });
        // Called last, so subclasses fill the media area after the shared fields and listeners are
        // set.
        setData(helper, data);
    }

    /**
     * Server side of an optimistic like. If the result is false, the post with circleId goes back
     * to not liked and its count drops by one. Request failures are ignored, so the optimistic
     * state stays.
     */
    public void addZan(long userId, long circleId, int position) {
        NewCircleBiz.getInstance().setZan(userId, circleId, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity responseEntity) {
                // Only the matching entity is reset here; rows show the reset value the next time
                // they are bound.
                if (!responseEntity.isResult()) {
                    // The row is looked up by circle id when the response arrives.
                    for (NewCircleEntity.DataBean data : mData) {
                        if (data.getId() == circleId) {
                            data.setIsDigged(0);
                            data.setStZan(Integer.valueOf(data.getStZan()) - 1);
                        }
                    }
                }
            }

            @Override
            public void failed(String error, int errorCode) {

            }
        });
    }

    /**
     * Server side of an optimistic unlike that mirrors addZan. A false result sets the post with
     * circleId back to liked and adds one to its count, while request failures leave the local
     * state as it is.
     */
    public void cancelZan(long userId, long circleId, int position) {
        NewCircleBiz.getInstance().cancelZan(userId, circleId, new RequestCall<ResponseEntity>() {
            @Override
            public void success(ResponseEntity responseEntity) {
                if (!responseEntity.isResult()) {
                    for (NewCircleEntity.DataBean data : mData) {
                        if (data.getId() == circleId) {
                            data.setIsDigged(1);
                            data.setStZan(Integer.valueOf(data.getStZan()) + 1);
                        }
                    }
                }
            }

            @Override
            public void failed(String error, int errorCode) {

            }
        });
    }

    /**
     * Fills the media part of the row. convert calls it last, with the same holder and entity.
     */
    protected abstract void setData(final BaseViewHolder helper, final NewCircleEntity.DataBean data);

    /**
     * Binds each comment of a post as a name and a content text using item_circle_comment.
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
