/*
 * Lists the comments under an answer. Each row shows the avatar, which opens the user's page,
 * along with the name, time, content with any quoted reply, and a like counter. A like is recorded
 * in likedRows before the callback is told, so a rebound or recycled row keeps showing the liked
 * state and a count one higher than the server value. The callback also receives reply requests,
 * so setCallBack must be called before rows are tapped. Comment time text is parsed as "MM/dd/yyyy
 * HH:mm:ss".
 */
package com.valdafen.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CommentEntity;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.RTextView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TwoLevelCommentAdapter extends BaseAdapter {
    private List<CommentEntity> data;
    private final Context context;
    private long answerId = 0;
    private CallBack callBack;
    /**
     * Rows liked on this screen, held by object (CommentEntity keeps Object's equals): a reload
     * brings new objects, whose st_diggs from the server already holds the like.
     */
    private final Set<CommentEntity> likedRows = new HashSet<>();

    public TwoLevelCommentAdapter(List<CommentEntity> listData, Context context, long answerid) {
        this.data = listData;
        this.context = context;
        this.answerId = answerid;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // New rows look up their views once and keep them in the tag, and recycled rows read them
        // back.
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend1, parent, false);
            holder.top = convertView.findViewById(R.id.top);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImage);
            holder.tvZan = (RTextView) convertView.findViewById(R.id.tv_zan);
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        // Tapping the reply area sends the comment id and a quoted text of the form
        // "@name:content" to the callback.
        holder.ll_reply.setOnClickListener(v -> callBack.sendRecommend((int) data.get(position).getId(), "@" + data.get(position).getUser_name() + ":" + data.get(position).getContent()));
        holder.top.setVisibility(View.GONE);
        JRSetImage.setNetWorkImage(context, data.get(position).getUser_avatar(), holder.headImage, R.drawable.hold_place);
        holder.headImage.setOnClickListener(v -> {
            Intent intent = new Intent(context, UserCenterActivity.class).putExtra("user_id", data.get(position).getUser_id());
            context.startActivity(intent);
        });
        //判断是否含有回复内容
        boolean hasReplyContent = data.get(position).getReplyCommentContent() != null && !data.get(position).getReplyCommentContent().equals("");
        //如果有回复代表为二级评论
        if (hasReplyContent) {
            // The reply text is split at its first colon. For example, "abc:hi" gives "//abc",
            // shown in blue, followed by ":hi". With no colon, the reply text is appended to the
            // content as plain text.
            int tag = data.get(position).getReplyCommentContent().indexOf(":");
            if (tag == -1) {
                holder.replyContent.setText(data.get(position).getContent() + data.get(position).getReplyCommentContent());
            } else {
                String first = "//" + data.get(position).getReplyCommentContent().substring(0, tag);
                String second = data.get(position).getReplyCommentContent().substring(tag);
                // Each part is HTML-escaped, so user text cannot add markup to the span being
                // built.
                Spanned htm = Html.fromHtml("<span>" + TextUtils.htmlEncode(data.get(position).getContent()) +
                        "</span><span style ='color:#3489fe'>" + TextUtils.htmlEncode(first) +
                        "</span><span>" + TextUtils.htmlEncode(second) + "</span>");
                holder.replyContent.setText(htm);
            }
        } else {
            holder.replyContent.setText(data.get(position).getContent());
        }
        //将时间字符串转为时间格式
        holder.replyTime.setText(JEREHCommonDateTools.convertDateToText(getTime(data.get(position).getComment_time())));
        String replyMsg = context.getString(R.string.reply);
        holder.replyCount.setText(replyMsg);
        holder.nickName.setText(data.get(position).getUser_name());
        // count is the server value captured when the row is bound. Both the display and the click
        // handler add one to it for a local like.
        final int count = data.get(position).getSt_diggs();
        final boolean liked = likedRows.contains(data.get(position));
        // For example, with st_diggs 4 and the row in likedRows, the counter shows 5.
        holder.tvZan.setText(String.valueOf(liked ? count + 1 : count));
        // A liked row uses the pressed icon at 18x15 dp, and an unliked row uses the normal icon
        // at 15x12 dp.
        holder.tvZan.setIconNormal(context.getResources().getDrawable(liked ? R.mipmap.ic_xin_press : R.mipmap.xin_normal))
                .setIconHeight(JRDensityUtil.dip2px(context, liked ? 15 : 12))
                .setIconWidth(JRDensityUtil.dip2px(context, liked ? 18 : 15))
                .setIconDirection(1);
        holder.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JRContext.getInstance().isLogin()) {
                    RTextView tvZan = (RTextView) v;
                    // The counter is disabled at once so repeated taps cannot send the like twice.
                    // The row is added to the set before the callback, so a redraw during the
                    // request keeps the liked state.
                    tvZan.setClickable(false);
                    likedRows.add(data.get(position));
                    tvZan.setText(String.valueOf(count + 1));
                    tvZan.setIconNormal(context.getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(context, 15))
                            .setIconWidth(JRDensityUtil.dip2px(context, 18))
                            .setIconDirection(1);
                    Animation a = AnimationUtils.loadAnimation(context, R.anim.anim_small);
                    v.startAnimation(a);
                    // The adapter updates its display without waiting for any result from
                    // setDigger.
                    callBack.setDigger((int) data.get(position).getId());
                } else {
                    // A user who is not logged in only sees a toast, and nothing is recorded.
                    Toast.makeText(context, context.getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This runs after setOnClickListener because setting a listener makes the view clickable.
        // Doing it last leaves a liked row unclickable.
        holder.tvZan.setClickable(!liked);
        return convertView;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * 设置回复的回调监听
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 回复的回调监听
     */
    public interface CallBack {
        void setDigger(int comment_id);

        void sendRecommend(int comment_id, String comment_content);
    }

    /**
     * 将字符串转为时间格式
     */
    private static Timestamp getTime(String user_time) {
        // A new formatter is made per call because SimpleDateFormat keeps parse state. A parse
        // failure is logged and returns null.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d;
        Timestamp timeStamp = null;
        try {
            d = format.parse(user_time);
            timeStamp = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Holds one row's views so recycled rows are rebound without further lookups.
     */
    static class RecommendViewHolder {
        LinearLayout ll_reply;
        TextView nickName;
        TextView replyCount;
        TextView replyContent;
        TextView replyTime;
        RTextView tvZan;
        CircleImageView headImage;
        View top;
    }

}
