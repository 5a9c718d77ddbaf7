/*
 * Binds the comment rows under an answer in a ListView: avatar, name, text, relative time, reply
 * count and a like counter. Tapping the reply area opens the second-level comment screen, and
 * tapping the avatar opens the commenter's user page. A like is recorded in likedRows so rebinds
 * show it. The like is then reported through CallBack, which must be set before any like is
 * tapped.
 */
package com.valdafen.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerDetailActivity;
import com.valdafen.wm.activity.QaTwoLevelCommentActivity;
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

public class QaCommentAdapter extends BaseAdapter {

    /**
     * Passed unchanged to the second-level comment screen, so that screen knows which answer the
     * comment belongs to.
     */
    private  long answerId =0;
    private List<CommentEntity> data;
    private final AnswerDetailActivity activity;
    private  CallBack callBack;
    /**
     * Rows liked on this screen, held by object (CommentEntity keeps Object's equals): a reload
     * brings new objects, whose st_diggs from the server already holds the like.
     */
    private final Set<CommentEntity> likedRows = new HashSet<>();

    public CallBack getCallBack() {
        return callBack;
    }
    /**
     * setDigger receives the id of the comment just liked, narrowed to int. Sending the like
     * onward is left to the implementer.
     */
    public interface CallBack{
        void setDigger(int commentId);
    }
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * The list is kept as passed, not copied. Changes the caller makes to it show up after the
     * adapter is told the data changed.
     */
    public QaCommentAdapter(List<CommentEntity> data,AnswerDetailActivity activity,long answerId){
        this.data = data;
        this.activity = activity;
        this.answerId = answerId;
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
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_list_recommend1,parent,false);
            holder.top = convertView.findViewById(R.id.top);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImage);
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            holder.tvZan = (RTextView) convertView.findViewById(R.id.tv_zan);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            convertView.setTag(holder);
        }else {
            holder = (RecommendViewHolder) convertView.getTag();
        }


        // Each listener reads data.get(position) when it is clicked, using the position captured
        // at this bind. The row, comment id, reply count, avatar, name, content and time sent to
        // the next screen are therefore those of the list entry at that index when the tap
        // happens.
        holder.ll_reply.setOnClickListener(v -> {


            Intent intent1 = QaTwoLevelCommentActivity.getStartIntent(activity.getApplicationContext(),answerId,
                    data.get(position).getId(),  data.get(position).getSt_replies(), data.get(position).getUser_avatar(),data.get(position).getUser_name(),data.get(position).getContent(),data.get(position).getComment_time());
            activity.startActivity(intent1);
        });
        JRSetImage.setNetWorkImage(activity.getApplicationContext(),data.get(position).getUser_avatar(),holder.headImage,R.drawable.hold_place);
        holder.headImage.setOnClickListener(v -> {
            Intent intent = new Intent(activity,UserCenterActivity.class).putExtra("user_id",data.get(position).getUser_id());
            activity.startActivity(intent);
        });
        holder.replyContent.setText(data.get(position).getContent());
        // getTime returns null when the stored time does not match its pattern, and that null is
        // what convertDateToText then receives.
        holder.replyTime.setText(JEREHCommonDateTools.convertDateToText(getTime(data.get(position).getComment_time())));
        holder.replyCount.setText(String.format(activity.getApplicationContext().getString(R.string.reply_count_evaluation),data.get(position).getSt_replies()));
        holder.nickName.setText(data.get(position).getUser_name());
        // The shown count is the server count plus one for a like made on this screen. For
        // example, st_diggs 7 with the row in likedRows shows 8.
        int count = data.get(position).getSt_diggs();
        boolean liked = likedRows.contains(data.get(position));
        holder.tvZan.setText(String.valueOf(liked ? count + 1 : count));
        // The icon is set on every bind from this row's liked state, so a recycled row does not
        // keep the pressed icon from another comment.
        holder.tvZan.setIconNormal(activity.getResources().getDrawable(liked ? R.mipmap.ic_xin_press : R.mipmap.xin_normal)).setIconHeight(JRDensityUtil.dip2px(activity,15)).setIconWidth(JRDensityUtil.dip2px(activity,18)).setIconDirection(1);
        // setOnClickListener makes the view clickable again, so setClickable(!liked) after it
        // keeps a liked row disabled across rebinds.
        holder.tvZan.setOnClickListener(v -> {
            // A user who is not logged in gets only a toast. The view stays clickable and nothing
            // is recorded or sent, so they can try again after logging in.
            if (!JRContext.getInstance().isLogin()){
                Toast.makeText(activity,activity.getString(R.string.has_not_login),Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling first stops a second tap from sending another like before the row is
            // rebound.
            v.setClickable(false);  // 只有一次有用
            likedRows.add(data.get(position));
            ((RTextView) v).setText(String.valueOf(count + 1));
            ((RTextView) v).setIconNormal(activity.getResources().getDrawable(R.mipmap.ic_xin_press)).setIconHeight(JRDensityUtil.dip2px(activity,15)).setIconWidth(JRDensityUtil.dip2px(activity,18)).setIconDirection(1);
            callBack.setDigger((int)data.get(position).getId());
        });
        holder.tvZan.setClickable(!liked);



        return convertView;
    }

    private static class RecommendViewHolder {
        TextView nickName;
        TextView replyContent;
        RTextView tvZan;
        TextView replyTime;
        TextView replyCount;
        CircleImageView headImage;
        LinearLayout  ll_reply;
        View top;
    }

    /**
     * A new SimpleDateFormat is made on each call, so calls share no parser state. It expects
     * month/day/year hours:minutes:seconds. On a ParseException the stack trace is printed and
     * null is returned.
     */
    private static Timestamp getTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d;
        Timestamp ts = null;
        try {
            d = sdf.parse(dateTime);
            ts = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }






}
