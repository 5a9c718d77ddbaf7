/*
 * Binds the parts of an article row that every variant here shares: title, media name, read count
 * inside the recommend_evaluation format string, and publish time shown relative to now. It then
 * calls setData so the subclass can bind its pictures.
 */
package com.valdafen.wm.adapter.provider.othernews;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.utils.TimeUtils;

import java.text.SimpleDateFormat;

public abstract class BaseNewsItemOtherProvider extends BaseItemProvider<ArticleItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, ArticleItem data, int position) {

        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_author, data.getMedia_name())
                .setText(R.id.tv_comment_num, String.format(mContext.getString(R.string.recommend_evaluation), data.getSt_reads()))
                .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(data.getPub_time(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));

        // Ad items keep the read-count view hidden.
        helper.setVisible(R.id.tv_comment_num, !data.isAd());

        // Runs after the shared text, so a subclass may override any of it.
        setData(helper, data);

    }

    protected abstract void setData(BaseViewHolder helper, ArticleItem data);

}
