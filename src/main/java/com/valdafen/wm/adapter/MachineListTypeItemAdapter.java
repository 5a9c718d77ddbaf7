/*
 * Binds the shared filter adapter to the children of a category entry, naming each by its text and
 * highlighting it by its select flag.
 */
package com.valdafen.wm.adapter;

import android.content.Context;

import com.valdafen.wm.entity.MachineListSort;

import java.util.List;

/**
 * The type choices of the machine filter.
 */
public class MachineListTypeItemAdapter extends MachineListSelectAdapter<MachineListSort.DataBean.ChildrenBean> {

    public MachineListTypeItemAdapter(Context context, List<MachineListSort.DataBean.ChildrenBean> data) {
        super(context, data);
    }

    @Override
    protected String getName(MachineListSort.DataBean.ChildrenBean item) {
        return item.getText();
    }

    @Override
    protected boolean isSelect(MachineListSort.DataBean.ChildrenBean item) {
        // Each child holds its own flag, so the type highlight is kept apart from the category's.
        return item.isSelect();
    }
}
