/*
 * Binds the shared filter adapter to tonnage entries, which sit under a type inside a category.
 * Each is named by its ton name and highlighted by its select flag.
 */
package com.valdafen.wm.adapter;

import android.content.Context;

import com.valdafen.wm.entity.MachineListSort;

import java.util.List;

/**
 * The tonnage choices of the machine filter.
 */
public class MachineListSpecItemAdapter extends MachineListSelectAdapter<MachineListSort.DataBean.ChildrenBean.TonListBean> {

    public MachineListSpecItemAdapter(Context context, List<MachineListSort.DataBean.ChildrenBean.TonListBean> data) {
        super(context, data);
    }

    @Override
    protected String getName(MachineListSort.DataBean.ChildrenBean.TonListBean item) {
        // Reads the ton name field, whereas the category and type adapters read a text field.
        return item.getTonName();
    }

    @Override
    protected boolean isSelect(MachineListSort.DataBean.ChildrenBean.TonListBean item) {
        return item.isSelect();
    }
}
