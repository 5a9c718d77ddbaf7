/*
 * Binds score history rows in a RecyclerView. Each row shows the action, a signed and coloured
 * score, and a time. The time text is parsed by getTime as "yyyy-MM-dd HH:mm:ss" and then handed
 * to JEREHCommonDateTools for display. refresh replaces the contents of the list held by the
 * adapter and loadMore appends to it. Both redraw every row and return the adapter so calls can be
 * chained.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.ScoreRecordEntity;
import com.valdafen.wm.tools.JEREHCommonDateTools;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 积分明细Adapter
 */

public class ScoreRecordAdapter extends RecyclerView.Adapter<ScoreRecordAdapter.ViewHolder> {

    private Context context;
    private List<ScoreRecordEntity.DataBean> data;

    public ScoreRecordAdapter(Context context, List<ScoreRecordEntity.DataBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item XML, as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_record_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position).getScoreAction());

        // Score type 1 is shown as a gain with the plus format in blue. Every other type uses the
        // minus format in dark grey.
        if (data.get(position).getScoreType() == 1) {
            holder.tvScore.setText(String.format(context.getString(R.string.plus_number), data.get(position).getScore()));
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_2b73fa));
        } else {
            holder.tvScore.setText(String.format(context.getString(R.string.minus_number), data.get(position).getScore()));
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // If the time text does not parse, getTime returns null, and that null is what gets passed
        // to convertDateToText.
        String scoreTime = JEREHCommonDateTools.convertDateToText(getTime(data.get(position).getScoreTime()));
        holder.tvTime.setText(scoreTime);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list passed to the constructor is emptied and refilled in place, so the caller's
     * reference to it sees the new rows.
     */
    public ScoreRecordAdapter refresh(List<ScoreRecordEntity.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends after the existing rows. Because notifyDataSetChanged is used rather than a range
     * insert, every row is rebound.
     */
    public ScoreRecordAdapter loadMore(List<ScoreRecordEntity.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
        return this;
    }

    /**
     * 将字符串转为时间格式
     */
    private static Timestamp getTime(String user_time) {
        // A new SimpleDateFormat is made on each call, since instances of that class keep mutable
        // parse state. A parse failure is logged and null is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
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
     * Looks up the three text views once per created holder, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }

}
