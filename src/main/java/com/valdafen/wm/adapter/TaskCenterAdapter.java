/*
 * Shows a task list in a RecyclerView with an optional header view at adapter position 0. When the
 * header is set, every task sits one position later, and getRealPosition maps a holder back to its
 * task index. Tasks are grouped by type "xs" and "rc", and a section label is shown on the first
 * row of each run of the same type. The button reflects whether a task is done. If a listener has
 * been set before binding, tapping an unfinished task is reported to it.
 */
package com.valdafen.wm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.Task;
import com.jruilibrary.widget.RTextView;

import java.util.List;

/**
 * 类说明：任务中心Adapter
 */
public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.ViewHolder> {

    /** 任务列表 */
    private List<Task> taskList;
    /** 完成任务的监听 */
    private OnItemClickListener mListener;
    /** 头部View */
    private View mHeaderView;
    /** 头部标识符 */
    public static final int TYPE_HEADER = 0;
    /** 正常 */
    public static final int TYPE_NORMAL = 1;

    /**
     * 构造方法初始化
     *
     * @param taskList 任务列表
     */
    public TaskCenterAdapter(List<Task> taskList) {
        this.taskList = taskList;
    }

    /**
     * 完成任务的监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the task index, which excludes the header, and the task whose button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Task task);
    }

    /**
     * 获取头部View
     *
     * @return
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 设置头部View
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes position 0, so adding it is reported as an insert there. getItemCount
        // then returns one more than the task count.
        notifyItemInserted(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header holder wraps the shared header view, and every other view type inflates a
        // fresh task row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_task_center, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * This is an inner class, not static, so it can compare itemView with mHeaderView. For the
     * header, the row fields stay null and onBindViewHolder returns before using them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RTextView rtvScore;
        private Button btnDone;
        private TextView tvTop;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            rtvScore = (RTextView) itemView.findViewById(R.id.rtv_score);
            btnDone = (Button) itemView.findViewById(R.id.btn_done);
            tvTop = (TextView) itemView.findViewById(R.id.tv_top);
        }
    }

    /**
     * The layout position is used and shifted by one when a header exists. For example, with a
     * header, layout position 3 maps to task index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The index is taken from the holder rather than from the position argument, so the header
        // offset is applied in one place.
        final int realPosition = getRealPosition(holder);

        // The first task always gets a label for its type. A later task hides the label when its
        // type equals the previous task's type, and otherwise shows the label for its own type.
        if (realPosition == 0 && taskList.get(realPosition).getType().equals("xs")) { //第一个任务为新手任务
            holder.tvTop.setText("新手任务");
            holder.tvTop.setVisibility(View.VISIBLE);
        } else if (realPosition == 0 && taskList.get(realPosition).getType().equals("rc")) { //第一个任务为日常任务
            holder.tvTop.setText("日常任务");
            holder.tvTop.setVisibility(View.VISIBLE);
        } else if (taskList.get(realPosition).getType().equals(taskList.get(realPosition - 1).getType())) { //上下条相同
            holder.tvTop.setVisibility(View.GONE);
        } else {
            if ((taskList.get(realPosition).getType().equals("xs"))) {
                holder.tvTop.setText("新手任务");
                holder.tvTop.setVisibility(View.VISIBLE);
            } else if (taskList.get(realPosition).getType().equals("rc")) {
                holder.tvTop.setText("日常任务");
                holder.tvTop.setVisibility(View.VISIBLE);
            }
        }
        holder.tvName.setText(taskList.get(realPosition).getName());
        holder.rtvScore.setText(String.valueOf(taskList.get(realPosition).getScore()));
        // An isDone value of 0 means the task is not done. Any other value shows the completed
        // state.
        if (taskList.get(realPosition).getIsDone() == 0) {
            holder.btnDone.setText("做任务");
            holder.btnDone.setBackgroundResource(R.drawable.btn_no_complete);
        } else {
            holder.btnDone.setText("已完成");
            holder.btnDone.setBackgroundResource(R.drawable.btn_has_complete);
        }
        // Without a listener the method returns before attaching a click handler, so
        // setOnItemClickListener must be called before rows are bound.
        if (mListener == null) {
            return;
        }
        holder.btnDone.setOnClickListener(view -> {
            // Completed tasks ignore taps even though the button still receives them.
            if (taskList.get(realPosition).getIsDone() == 1) {
                return;
            }
            mListener.onItemClick(realPosition, taskList.get(realPosition));
        });
    }

    @Override
    public int getItemCount() {
        // The header adds one item to the count whenever it is set.
        return mHeaderView == null ? taskList.size() : taskList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * 刷新数据
     *
     * @param taskList
     * @return
     */
    public TaskCenterAdapter refresh(List<Task> taskList) {
        // Clears and refills the list given to the constructor in place, then rebinds every row,
        // including the header position.
        this.taskList.clear();
        this.taskList.addAll(taskList);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal row. With a header, only position 0 is the
        // header.
        if (mHeaderView == null)
            return TYPE_NORMAL;
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
}
