/*
 * Text-only recommend row: shows only what the base class binds, with view type 1 and its own
 * layout.
 */
package com.valdafen.wm.adapter.provider.recommend;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class TextNewsItemProvider extends BaseNewsItemProvider {
    /**
     * No pictures to bind.
     */
    @Override
    void setData(BaseViewHolder helper, ArticleItem data) {

    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_text_news;
    }
}
