/*
 * Provider for text-only rows: view type 1 with the item_gp_text layout, binding nothing beyond
 * what BaseItemGqProvider sets.
 */
package com.valdafen.wm.adapter.provider.usergq;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.UserGqAdapter;
import com.valdafen.wm.entity.UserGqBean;

public class TextGpItemProvider extends BaseItemGqProvider {

    public TextGpItemProvider(MultipleItemRvAdapter adapter, UserGqAdapter.UserDeal userDeal) {
        super(adapter, userDeal);
    }

    @Override
    public int viewType() {
        return 1;
    }

    /**
     * Left empty because this row kind adds nothing to the shared binding.
     */
    @Override
    void setData(BaseViewHolder helper, UserGqBean.DataBean item) {

    }

    @Override
    public int layout() {
        return R.layout.item_gp_text;
    }
}
