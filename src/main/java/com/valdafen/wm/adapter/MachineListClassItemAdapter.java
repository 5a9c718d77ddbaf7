/*
 * Binds the shared filter adapter to top-level sort entries, naming each by its text and
 * highlighting it by its own select flag.
 */
package com.valdafen.wm.adapter;

import android.content.Context;

import com.valdafen.wm.entity.MachineListSort;

import java.util.List;

/**
 * The category choices of the machine filter.
 */
public class MachineListClassItemAdapter extends MachineListSelectAdapter<MachineListSort.DataBean> {

    public MachineListClassItemAdapter(Context context, List<MachineListSort.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String getName(MachineListSort.DataBean item) {
        return item.getText();
    }

    @Override
    protected boolean isSelect(MachineListSort.DataBean item) {
        // The flag is read from the entry on each bind, so a change shows only after the grid is
        // redrawn.
        return item.isSelect();
    }
}
