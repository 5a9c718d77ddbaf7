/*
 * Renders circle comments in a list. Each comment shows its avatar, name, text, time relative to
 * now, like count and an optional quoted reply. Tapping reply passes the comment id and a quoted
 * hint to the registered Callback. Tapping the heart first updates the item and its row on screen,
 * then sends the like through CircleCommentBiz. If the server refuses or the request fails,
 * rollbackDigger finds the item again by id and reverts the change. Both actions need JRContext to
 * report a logged-in user; otherwise they only show a toast.
 */
package com.valdafen.wm.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.biz.CircleCommentBiz;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleComment;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class NewCircleCommentAdapter extends BaseQuickAdapter<NewCircleComment, BaseViewHolder> {

    /**
     * The host supplies this to receive the comment id and the hint text for its own reply input.
     */
    public interface Callback{
        void sendMessageParams(long paramId,String hintTo);
    }

    public Callback callback;
    /**
     * No list is passed here; data is supplied to the adapter later.
     */
    public NewCircleCommentAdapter() {
        super(R.layout.item_new_circle_comment, null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder holder, NewCircleComment item) {
        JRSetImage.setNetWorkImage(mContext,item.getUserAvatar(),(ImageView)holder.getView(R.id.iv_avatar), R.drawable.hold_place);
        // commentTime is parsed with the pattern MM/dd/yyyy HH:mm:ss, so the server string must be
        // in that form.
        holder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCommentTime(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")))
                .setText(R.id.tv_heart_count, item.getStDiggs()+"");

        //回复
        holder.getView(R.id.layout_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JRContext.getInstance().isLogin()){
                    Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callback!=null){
                    // The hint quotes the comment as "@name:content".
                    callback.sendMessageParams(item.getId(),("@" + item.getUserName() + ":" + item.getContent()));
                }
            }
        });


        // The reply line is shown only when both the reply name and the reply text are present. In
        // this library setGone(id, true) makes the view visible, and false hides it.
        if (TextUtils.isEmpty(item.getReplyContent()) ||TextUtils.isEmpty(item.getReplyName())){
            holder.setGone(R.id.tv_reply_to, false);
        }else {
            holder.setGone(R.id.tv_reply_to, true);
            // Both user strings are HTML-escaped before they are wrapped in spans. Only the name
            // span is colored, and any markup in a name or reply shows as text.
            holder.setText(R.id.tv_reply_to, Html.fromHtml("<span style ='color:#3489fe'>" + TextUtils.htmlEncode(item.getReplyName()) + ":</span><span>" + TextUtils.htmlEncode(item.getReplyContent()) + "</span>"));
        }
        //点赞
        if (item.getIsDigged() == 0) {
            // isDigged 0 means the user has not liked the comment yet; any other value shows the
            // pressed heart.
            holder.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_noraml);
        } else {
            holder.getView(R.id.iv_heart).setBackgroundResource(R.mipmap.ic_heart_press);
        }
        holder.getView(R.id.iv_heart).setOnClickListener(view -> {
            if (!JRContext.getInstance().isLogin()){
                Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
                return;
            }
            // Only an unliked comment reacts to a tap; tapping a heart that is already liked does
            // nothing. The flag, the count, the text and the animation are all updated before the
            // request is sent.
            if (item.getIsDigged() == 0) {
                view.setBackgroundResource(R.mipmap.ic_heart_press);
                int count = item.getStDiggs()+1;
                item.setIsDigged(1);
                item.setStDiggs(count);
                holder.setText(R.id.tv_heart_count, count + "");
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_small));
                //点赞

                setDigger(item.getId(),holder.getLayoutPosition());
            }
        });
    }
    /**
     * 点赞
     */
    public void setDigger(int id, int position){
        // The server result is handled in the callbacks. A rollback searches for the comment by
        // id, because the list may have moved since the tap.
        CircleCommentBiz.getInstance().setDigger(id, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity result) {
                // A response with success false rolls back the count and the flag and redraws the
                // row. failed() does the same.
                if (!result.isSuccess()){
                    rollbackDigger(id);
                }
            }
            @Override
            public void failed(String error, int errorCode) {
                rollbackDigger(id);
            }
        });
  }

    /**
     * The scan stops at the first id match. The count is only lowered while the item is still
     * marked liked, so repeated failures cannot drive it below its value before the tap. The
     * header count is added so notifyItemChanged gets the adapter position. The toast is shown
     * even when no item matches.
     */
    private void rollbackDigger(int id) {
        for (int i = 0; i < mData.size(); i++) {
            NewCircleComment article = mData.get(i);
            if (article.getId() == id) {
                if (article.getIsDigged() != 0) {
                    article.setStDiggs(article.getStDiggs()-1);
                    article.setIsDigged(0);
                    notifyItemChanged(i + getHeaderLayoutCount());
                }
                break;
            }
        }
        Toast.makeText(mContext,"点赞失败，请重试！",Toast.LENGTH_SHORT).show();
    }
}
