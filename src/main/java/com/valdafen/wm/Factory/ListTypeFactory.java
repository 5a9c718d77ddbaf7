/*
 * Maps numeric list view types onto news-item layout resource ids, so a list adapter can pick
 * which row layout to inflate for each type.
 */
package com.valdafen.wm.Factory;

import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseViewHolder;

public class ListTypeFactory implements TypeFactory {
    private static final int TYPE_RESOURCE_ONE = R.layout.item1_list_news;
    private static final int TYPE_RESOURCE_TWO = R.layout.item2_list_news;
    /**
     * Types 3 and 4 map to the item4 and item3 layouts respectively, not in file-number order.
     */
    private static final int TYPE_RESOURCE_THREE = R.layout.item4_list_news;
    private static final int TYPE_RESOURCE_FOUR = R.layout.item3_list_news;
    private static final int TYPE_RESOURCE_FIVE = R.layout.item6_list_news;


    @Override
    public int type(int viewType) {
        if (viewType == 1) {
            return TYPE_RESOURCE_ONE;
        }
        if (viewType == 2) {
            return TYPE_RESOURCE_TWO;
        }
        if (viewType == 3) {
            return TYPE_RESOURCE_THREE;
        }
        if (viewType == 4) {
            return TYPE_RESOURCE_FOUR;
        }
        if (viewType == 5) {
            return TYPE_RESOURCE_FIVE;
        }
        // Any viewType outside 1 to 5 yields 0, which Android never assigns as a resource id.
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        return null;
    }


}
