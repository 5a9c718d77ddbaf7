/*
 * Picks one of four row layouts for each article in a RecyclerView feed and hands the drawing to a
 * provider registered for that layout. registerItemProvider supplies the providers, and
 * getViewType maps an item's article type and list style to one of the four int constants. The
 * returned int is the key that chooses which registered provider draws the row.
 */
package com.valdafen.wm.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.valdafen.wm.adapter.provider.othernews.CenterPicNewsItemOtherProvider;
import com.valdafen.wm.adapter.provider.othernews.RightPicNewsOtherProvider;
import com.valdafen.wm.adapter.provider.othernews.TextNewsItemOtherProvider;
import com.valdafen.wm.adapter.provider.othernews.ThreePicNewsItemOtherProvider;
import com.valdafen.wm.entity.ArticleItem;

public class NewsListAdapter extends MultipleItemRvAdapter<ArticleItem, BaseViewHolder> {

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new TextNewsItemOtherProvider());
        mProviderDelegate.registerProvider(new RightPicNewsOtherProvider());
        mProviderDelegate.registerProvider(new ThreePicNewsItemOtherProvider());
        mProviderDelegate.registerProvider(new CenterPicNewsItemOtherProvider());

    }

    @Override
    protected int getViewType(ArticleItem item) {
        int customViewType=TEXT_NEWS;
        if (item.getArticle_type() == 1|| item.getArticle_type() == 4 ) {
            if(item.getList_style() == 0){ //0文本类型
                customViewType =TEXT_NEWS;
            }
            else if ((item.getList_style() == 1)) {
                customViewType = RIGHT_PIC_VIDEO_NEWS;
            }
            else if ((item.getList_style() == 2)) { //2三图类型
                customViewType = THREE_PICS_NEWS;
            }
        } else if (item.getArticle_type() == 2) {
            customViewType = CENTER_SINGLE_PIC_NEWS;
        }
        else if (item.getArticle_type() == 3) {
            customViewType = CENTER_SINGLE_PIC_NEWS;
        }
        return customViewType;
    }

    /**
     * The superclass starts with a null list, so there are no items yet. finishInitialize then
     * completes the library's setup, and this is where the providers from registerItemProvider are
     * attached.
     */
    public NewsListAdapter() {
        super(null);
        finishInitialize();
    }


    public static final int TEXT_NEWS = 0; //纯文字
    public static final int RIGHT_PIC_VIDEO_NEWS = 1;  //单图
    public static final int CENTER_SINGLE_PIC_NEWS = 3; //单图居中显示
    public static final int THREE_PICS_NEWS = 2;  //三张图片


    private String mChannelCode;





}
