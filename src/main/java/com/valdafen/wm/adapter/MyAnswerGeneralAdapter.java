/*
 * Binds a list of the user's answered questions into recycled rows. Each row shows the question
 * title and its answer count formatted into a string resource.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.QuestionAnswerEntity;

import java.util.List;

public class MyAnswerGeneralAdapter extends BaseAdapter {
    private final Context context;
    private List<QuestionAnswerEntity.DataBean> data;

    public MyAnswerGeneralAdapter(Context context, List<QuestionAnswerEntity.DataBean> datas) {
        this.context = context;
        this.data = datas;
    }


    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The holder is created once per inflated view and stored in its tag. Recycled views reuse
        // their looked-up TextViews instead of calling findViewById again.
        NoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_answer_mine, viewGroup, false);
            holder = new NoViewHolder();
            holder.questionTitle = (TextView) view.findViewById(R.id.question_title);
            holder.tvAnswerCount = (TextView) view.findViewById(R.id.tv_answer);
            view.setTag(holder);
        } else {
            holder = (NoViewHolder) view.getTag();
        }

        holder.questionTitle.setText(data.get(position).getTitle());
        // The answer count is substituted into the reply_count_evaluation format string, so that
        // resource must contain one matching placeholder.
        holder.tvAnswerCount.setText(String.format(context.getString(R.string.reply_count_evaluation), data.get(position).getAnswerCount()));

        return view;
    }


    private static class NoViewHolder {
        TextView questionTitle;
        TextView tvAnswerCount;
    }
}
