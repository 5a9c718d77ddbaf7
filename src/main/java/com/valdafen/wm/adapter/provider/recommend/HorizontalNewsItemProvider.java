/*
 * Renders a row that holds a nested, horizontally scrolling list of articles, with a title and a
 * "more" link. Each bind builds a fresh HorizontalNewsAdapter over the item's article list and
 * attaches click handling. The more link opens a full list for the item's column. Tapping a nested
 * entry opens a detail screen chosen by that entry's article type.
 */
package com.valdafen.wm.adapter.provider.recommend;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.NewListActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.adapter.HorizontalNewsAdapter;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.entity.TopItem;

/**
 * 横向滚动
 */
public class HorizontalNewsItemProvider extends BaseItemProvider<ArticleItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper,  ArticleItem item, int position) {
       // Rows lacking the nested list are left untouched, so a recycled view keeps what it showed
       // before.
       if(helper==null || item==null || item.getArticleListItems()==null){
            return;
        }
        HorizontalNewsAdapter adapter=new HorizontalNewsAdapter(item.getArticleListItems());
        helper.setText(R.id.tv_title,item.getTitle());
        RecyclerView recyclerView=helper.getView(R.id.rcv_h_news);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);
        // The column passed on is the outer item's linkOther, not a nested entry's.
        helper.getView(R.id.tv_more).setOnClickListener(v->{
            Intent intent1=new Intent(mContext, NewListActivity.class);
            intent1.putExtra("column",item.getLinkOther());
            mContext.startActivity(intent1);
        });
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    //跳转详情
                    Intent intent=null;
                    // Entries of the nested adapter are read as TopItem, so its data must hold
                    // TopItem objects or the cast throws ClassCastException.
                    TopItem mTopItem = (TopItem) adapter1.getData().get(position1);
                    int article_id = (int)(mTopItem.getId());
                    int type = mTopItem.getArticle_type();
                    String linkOther = mTopItem.getLinkOther();
                    // Type 1 opens image-text detail with an empty path, 2 the photo gallery, 3
                    // image-text detail with list_imgs as the path, and 4 a web view on linkOther;
                    // any other type, such as 5, leaves intent null.
                    if (type == 1) {
                        intent=ImageTextDetailActivity.getStartIntent(mContext, article_id, "");
                    } else if(type==2) {
                        intent = PhotosDetailActivity.getStartIntent(mContext, article_id);
                    }else if (type == 3) {
                        //有视频，有图片 图片在list_imgs
                        String path=mTopItem.getList_imgs();
                        intent=ImageTextDetailActivity.getStartIntent(mContext, article_id, path);
                    }else if (type == 4) {
                        intent=WebViewActivity.getStartIntent(mContext,linkOther);
                    }

                    // An unmatched type starts nothing.
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_horizental_news_adpter;
    }
}
