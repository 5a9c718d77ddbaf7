package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.MachineListSort;

import java.util.List;

/**
 * One tonnage choice per grid cell of the machine filter; the selected one is highlighted.
 */
public class MachineListSpecItemAdapter extends BaseAdapter {
    private Context context;
    private List<MachineListSort.DataBean.ChildrenBean.TonListBean> data;

    public MachineListSpecItemAdapter(Context context, List<MachineListSort.DataBean.ChildrenBean.TonListBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_machine_list_select, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_select_name);
        name.setText(data.get(position).getTonName());
        name.setSelected(data.get(position).isSelect());
        return convertView;
    }
}
