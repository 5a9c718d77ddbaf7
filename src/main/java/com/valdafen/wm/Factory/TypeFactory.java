package com.valdafen.wm.Factory;

import android.view.View;

import com.valdafen.wm.base.BaseViewHolder;

/**
 * Supplies, per list item type, the layout resource id and the view holder.
 */
public interface TypeFactory {
    /**
     * create ViewHolder
     *
     * @param type 类型
     * @param itemView 子视图
     */
     BaseViewHolder createViewHolder(int type, View itemView);

    /**
     * 某种类型的资源id
     *
     * @param type 类型
     * @return 资源id
     */
    int type(int type);
}
