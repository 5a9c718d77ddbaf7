/*
 * Backs a list of recommended questions, each row showing the title plus answer and collect counts
 * formatted into string resources. Tapping the answer area opens AnswerQuestionActivity with the
 * question id and title when a user is logged in, otherwise the login screen. Rows are recycled
 * through a holder kept in the view tag. A static helper parses "MM/dd/yyyy HH:mm:ss" text into a
 * Timestamp.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerQuestionActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QuestionAnswerEntity;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnswerRecommendAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; it must be non-null because getCount reads its size directly.
     */
    private List<QuestionAnswerEntity.DataBean> articles;

    public AnswerRecommendAdapter(Context context, List<QuestionAnswerEntity.DataBean> data) {
        this.context = context;
        this.articles = data;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        NoViewHolder viewHolder;
        // Child views are looked up only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_answer_recommend, parent, false);
            viewHolder = new NoViewHolder();
            viewHolder.questionTitle = (TextView) convertView.findViewById(R.id.question_title);
            viewHolder.answer = (TextView) convertView.findViewById(R.id.answer);
            viewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            viewHolder.collectCount = (TextView) convertView.findViewById(R.id.collect_count);
            viewHolder.llAnswer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (NoViewHolder) convertView.getTag();

        viewHolder.questionTitle.setText(articles.get(position).getTitle());
        // Counts are turned into strings before formatting, so the resource's placeholder must
        // accept a string such as %s.
        viewHolder.replyCount.setText(String.format(context.getString(R.string.reply_evaluation), String.valueOf(articles.get(position).getAnswerCount())));
        viewHolder.collectCount.setText(String.format(context.getString(R.string.collect_evaluation), String.valueOf(articles.get(position).getCollectCount())));

        // The listener is replaced on every bind so a recycled row opens the question at its
        // current position, not the one it was first built for.
        viewHolder.llAnswer.setOnClickListener(v -> {
            if (JRContext.getInstance().isLogin()) {
                Intent intent = new Intent(context, AnswerQuestionActivity.class);
                // The id is cast to long so the extra is stored as a long.
                intent.putExtra("questId", (long) articles.get(position).getId());
                intent.putExtra("questionTitle",articles.get(position).getTitle());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            }

        });

        return convertView;
    }

    /**
     * Parses month/day/year text on a 24-hour clock in the default time zone; on a ParseException
     * it prints the trace and returns null. A new SimpleDateFormat per call keeps the
     * non-thread-safe formatter unshared.
     */
    public static Timestamp getTime(String date) {//可根据需要自行截取数据显示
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

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    static
    class NoViewHolder {
        TextView questionTitle;
        TextView answer;
        TextView replyCount;
        TextView collectCount;
        LinearLayout llAnswer;
    }
}
