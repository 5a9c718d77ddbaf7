/*
 * Text-only article row that shows just the fields the base class binds, with its own layout and
 * view type 0.
 */
package com.valdafen.wm.adapter.provider.othernews;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;

public class TextNewsItemOtherProvider extends BaseNewsItemOtherProvider {
    /**
     * Nothing to add beyond the base class.
     */
    @Override
    protected void setData(BaseViewHolder helper, ArticleItem data) {

    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_text_news_other;
    }
}
