/*
 * Binds title, author and a relative publish time for recommend-list rows, then calls setData so
 * each subclass adds its own pictures.
 */
package com.valdafen.wm.adapter.provider.recommend;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.utils.TimeUtils;

import java.text.SimpleDateFormat;

public abstract class BaseNewsItemProvider extends BaseItemProvider<ArticleItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, ArticleItem data, int position) {

        // A null or empty pub_time shows blank text and is never parsed with the month/day/year
        // pattern.
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_publish_time, TextUtils.isEmpty(data.getPub_time()) ? "" : TimeUtils.getFriendlyTimeSpanByNow(data.getPub_time(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")))
                .setText(R.id.tv_author, data.getMedia_name());

        setData(helper, data);

    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void setData(BaseViewHolder helper, ArticleItem data);

}
