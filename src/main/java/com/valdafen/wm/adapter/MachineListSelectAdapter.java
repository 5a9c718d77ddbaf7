/*
 * Generic grid adapter for filter choices. Subclasses say how to read a name and a selected flag
 * from an item, and getView writes both onto one text view per cell. The list is held as given, so
 * changes made to it show once the grid redraws.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;

import java.util.List;

/**
 * One choice per grid cell of the machine filter, by its name; the selected one is highlighted.
 */
public abstract class MachineListSelectAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> data;

    public MachineListSelectAdapter(Context context, List<T> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelect(T item);

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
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
        // The text view is looked up on every bind, recycled or not, because no holder is kept.
        TextView name = convertView.findViewById(R.id.tv_select_name);
        name.setText(getName(data.get(position)));
        // The selected state is set to true or false on every bind, so a recycled cell does not
        // keep an earlier highlight.
        name.setSelected(isSelect(data.get(position)));
        return convertView;
    }
}
