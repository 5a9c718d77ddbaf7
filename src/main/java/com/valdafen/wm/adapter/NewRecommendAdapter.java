/*
 * A multi-type RecyclerView adapter for an article feed. getViewType maps each ArticleItem to one
 * of three types, and a registered provider binds each type.
 */
package com.valdafen.wm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.recommend.HorizontalNewsItemProvider;
import com.valdafen.wm.adapter.provider.recommend.RightPicNewsItemProvider;
import com.valdafen.wm.adapter.provider.recommend.TextNewsItemProvider;
import com.valdafen.wm.entity.ArticleItem;

public class NewRecommendAdapter extends MultipleItemRvAdapter<ArticleItem, BaseViewHolder> {
    public static final int TEXT = 1;
    public static final int RIGHT_PIC = 2;
    public static final int HORIZONTAL = 3;

     public NewRecommendAdapter() {
        super(null);
        // The adapter starts with no list, and finishInitialize registers the providers below.
        finishInitialize();
    }

    @Override
    protected int getViewType(ArticleItem articleItem) {
        // Only items with ch_id 0 look at list_imgs: empty gives a text-only row, otherwise a row
        // with a picture on the right. Any non-zero ch_id gives HORIZONTAL, whatever images it
        // has.
        if (articleItem.getCh_id() == 0) {
            if (TextUtils.isEmpty(articleItem.getList_imgs())) {
                return TEXT;
            } else {
                return RIGHT_PIC;
            }
        } else {
            return HORIZONTAL;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsItemProvider());
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider());
        mProviderDelegate.registerProvider(new HorizontalNewsItemProvider());
    }
}
