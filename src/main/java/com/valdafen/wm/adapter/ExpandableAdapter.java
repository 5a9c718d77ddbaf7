/*
 * Shows tasks in an expandable list: each task is a group row with its name, score and a done
 * button, and its single child row holds the task's description. A group row shows a section
 * header when its type differs from the task above, with a label for the "xs" and "rc" types. Taps
 * on the button of an unfinished task go to an OnItemClickListener, which must be set before rows
 * are drawn, because without it no click handler is attached.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.Task;
import com.jruilibrary.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which is held by reference,
     * so later changes to it show after notifyDataSetChanged.
     */
    private List<Task> taskList = new ArrayList<>();

    private ExpandableAdapter.OnItemClickListener mListener;


    public ExpandableAdapter(Context context, List<Task> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public int getGroupCount() {
        return taskList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return taskList.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every task has exactly one child, its description.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child item is the task itself.
        return taskList.get(groupPosition);
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_layout_group, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rtvScore = (RTextView) convertView.findViewById(R.id.rtv_score);
            viewHolder.btnDone = (Button) convertView.findViewById(R.id.btn_done);
            viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
            viewHolder.deliver = convertView.findViewById(R.id.deliver);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The deliver view is shown only while the group is collapsed.
        if (isExpanded) {
            viewHolder.deliver.setVisibility(View.GONE);
        } else {
            viewHolder.deliver.setVisibility(View.VISIBLE);
        }
        // The first row gets a header if its type is "xs" or "rc"; later rows get one only when
        // their type differs from the row above. Example: types xs, xs, rc show headers on rows 0
        // and 2. The groupPosition == 0 test in the third branch keeps the lookup of groupPosition
        // - 1 from running at index 0.
        if (groupPosition == 0 && taskList.get(groupPosition).getType().equals("xs")) {
            viewHolder.tvTop.setText("新手任务");
            viewHolder.tvTop.setVisibility(View.VISIBLE);
        } else if (groupPosition == 0 && taskList.get(groupPosition).getType().equals("rc")) {
            viewHolder.tvTop.setText("日常任务");
            viewHolder.tvTop.setVisibility(View.VISIBLE);
        } else if (groupPosition == 0 || taskList.get(groupPosition).getType().equals(taskList.get(groupPosition - 1).getType())) {
            viewHolder.tvTop.setVisibility(View.GONE);
        } else if (taskList.get(groupPosition).getType().equals("xs")) {
            viewHolder.tvTop.setText("新手任务");
            viewHolder.tvTop.setVisibility(View.VISIBLE);
        } else if (taskList.get(groupPosition).getType().equals("rc")) {
            viewHolder.tvTop.setText("日常任务");
            viewHolder.tvTop.setVisibility(View.VISIBLE);
        }
        viewHolder.tvName.setText(taskList.get(groupPosition).getName());
        viewHolder.rtvScore.setText(String.valueOf(taskList.get(groupPosition).getScore()));
        // An isDone of 0 shows 做任务 with btn_no_complete; any other value shows 已完成 with
        // btn_has_complete.
        if (taskList.get(groupPosition).getIsDone() == 0) {
            viewHolder.btnDone.setText("做任务");
            viewHolder.btnDone.setBackgroundResource(R.drawable.btn_no_complete);
        } else {
            viewHolder.btnDone.setText("已完成");
            viewHolder.btnDone.setBackgroundResource(R.drawable.btn_has_complete);
        }

        // Without a listener the row is returned before any click handler is attached.
        if (mListener == null) {
            return convertView;
        }
        viewHolder.btnDone.setOnClickListener(v -> {
            // Clicks are ignored only when isDone is exactly 1; otherwise the group position and
            // the task go to the listener so the host can update that task.
            if (taskList.get(groupPosition).getIsDone() == 1) {
                return;
            } else {
                mListener.onItemClick(groupPosition, taskList.get(groupPosition));
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChildren holder;
        if (convertView == null) {
            holder = new ViewHolderChildren();
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_layout_child, parent, false);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.deliver = convertView.findViewById(R.id.deliver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChildren) convertView.getTag();
        }
        // The child row shows the description of the task in its group.
        holder.tvDescription.setText(taskList.get(groupPosition).getDesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Since each group has one child, the child id here is always 0.
        return childPosition;
    }


    public void setOnItemClickListener(ExpandableAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int groupPosition, Task task);
    }

    static class ViewHolder {
        TextView tvName;
        RTextView rtvScore;
        Button btnDone;
        TextView tvTop;
        View deliver;
    }
    static class ViewHolderChildren {
        TextView tvDescription;
        View deliver;
    }
}
