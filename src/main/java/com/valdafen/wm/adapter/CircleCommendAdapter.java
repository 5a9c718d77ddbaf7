/*
 * Fills a list of comments on one message; each row shows the author's avatar and name, the text,
 * a relative time, the reply count and a like count with a heart icon. Tapping the reply area
 * opens the second-level comment screen with the message id and this comment's details, and
 * tapping the avatar opens the author's user center. A like is shown locally first: the entity is
 * marked, the count and icon change, and the registered CallBack receives the comment id. Comment
 * times are parsed from "MM/dd/yyyy HH:mm:ss" before being turned into display text.
 */
package com.valdafen.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.QzTwoLevelCommentActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CommentEntity;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.RTextView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleCommendAdapter extends BaseAdapter {

    private final Context context;
    private List<CommentEntity> data;
    /**
     * Message id passed to every reply screen opened from this list.
     */
    private long messageId = 0;

    public CircleCommendAdapter(List<CommentEntity> data, Context context, long messageId) {
        this.data = data;
        this.context = context;
        this.messageId = messageId;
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
        final RecommendViewHolder viewHolder;
        // Child views are looked up only for a new row; recycled rows reuse the holder in the tag.
        if (convertView == null) {
            viewHolder = new RecommendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend1, parent, false);
            viewHolder.top = convertView.findViewById(R.id.top);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headImage);
            viewHolder.tvZan = (RTextView) convertView.findViewById(R.id.tv_zan);
            viewHolder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            viewHolder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);

            viewHolder.nickName = (TextView) convertView.findViewById(R.id.nick_name);

            viewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            viewHolder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (RecommendViewHolder) convertView.getTag();

        // Rebound on every bind so a recycled row opens the comment at its current position.
        viewHolder.ll_reply.setOnClickListener(view -> {
            Intent intent = QzTwoLevelCommentActivity.getStartIntent(context, messageId, data.get(position).getId(), data.get(position).getSt_replies()
                    , data.get(position).getUser_avatar(), data.get(position).getUser_name(),
                    data.get(position).getContent(), data.get(position).getComment_time());
            context.startActivity(intent);
        });

        JRSetImage.setNetWorkImage(context, data.get(position).getUser_avatar(), viewHolder.headImage, R.mipmap.login_out);
        viewHolder.headImage.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserCenterActivity.class).putExtra("user_id", data.get(position).getUser_id());
            context.startActivity(intent);
        });

        viewHolder.replyContent.setText(data.get(position).getContent());
        // getTime returns null when the text does not match the pattern, and that null is what
        // convertDateToText then receives.
        viewHolder.replyTime.setText(JEREHCommonDateTools.convertDateToText(getTime(data.get(position).getComment_time())));
        // The reply count goes to the format as it is; the SuppressLint above silences lint's
        // check on this argument type.
        viewHolder.replyCount.setText(String.format(context.getString(R.string.reply_count_evaluation), data.get(position).getSt_replies()));
        viewHolder.nickName.setText(data.get(position).getUser_name());
        // Read once and captured by the click lambda, so a tap shows this value plus one, e.g. 7
        // becomes 8.
        final int st_diggs = data.get(position).getSt_diggs();
        viewHolder.tvZan.setText(String.valueOf(st_diggs));

        // An empty or null isZan means not yet liked: show the outline heart at 15×12 dp and allow
        // a tap. Any other value, such as "on", shows the filled heart at 18×15 dp with no
        // listener.
        if (TextUtils.isEmpty(data.get(position).getIsZan())) {
            viewHolder.tvZan.setIconNormal(context.getResources().getDrawable(R.mipmap.xin_normal))
                    .setIconHeight(JRDensityUtil.dip2px(context, 12))
                    .setIconWidth(JRDensityUtil.dip2px(context, 15))
                    .setIconDirection(1);
            viewHolder.tvZan.setOnClickListener((v -> {
                if (JRContext.getInstance().isLogin()) {

                    // Marking the entity first makes the next bind of this row take the liked
                    // branch, even after recycling.
                    data.get(position).setIsZan("on");
                    RTextView textView = (RTextView) v;
                    // Disabling the view stops a second tap on the same row from counting again
                    // before it is rebound.
                    textView.setClickable(false);
                    textView.setText(String.valueOf(st_diggs + 1));
                    textView.setIconNormal(context.getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(context, 15))
                            .setIconWidth(JRDensityUtil.dip2px(context, 18))
                            .setIconDirection(1);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_small);
                    v.startAnimation(anim);

                    // callBack must be set before a logged-in user taps like; the long id is
                    // narrowed to int, so ids beyond the int range wrap.
                    callBack.setDigger((int) data.get(position).getId());

                } else {
                    // A logged-out tap only shows a toast; the entity, count and icon stay as they
                    // are.
                    Toast.makeText(context, context.getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            viewHolder.tvZan.setOnClickListener(null);
            viewHolder.tvZan.setIconNormal(context.getResources().getDrawable(R.mipmap.ic_xin_press))
                    .setIconHeight(JRDensityUtil.dip2px(context, 15))
                    .setIconWidth(JRDensityUtil.dip2px(context, 18))
                    .setIconDirection(1);
        }
        return convertView;
    }

    static class RecommendViewHolder {
        View top;
        TextView replyContent;
        LinearLayout ll_reply;
        RTextView tvZan;
        CircleImageView headImage;
        TextView replyTime;
        TextView nickName;
        TextView replyCount;
    }

    /**
     * Implemented by the screen hosting the list to receive the id of each comment liked here.
     */
    public interface CallBack {
        void setDigger(int commentId);
    }

    private CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Same parsing as the helper in AnswerRecommendAdapter: month/day/year on a 24-hour clock,
     * with the trace printed and null returned on a ParseException.
     */
    private static Timestamp getTime(String date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d;
        Timestamp time = null;
        try {
            d = format.parse(date);
            time = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}
