/*
 * Supplies pages to an MZBanner: createView inflates one page and keeps its image and title views
 * in fields, and onBind fills those same views, so each holder instance serves the page it
 * created. The title is hidden at creation, so the text set in onBind stays invisible unless
 * something shows it again.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.BannerItem;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<BannerItem> {
    private ImageView bannerImg;
    private TextView bannerTitle;
    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_main_banner, null);
        bannerImg =(ImageView) view.findViewById(R.id.banner_img);
        bannerTitle =(TextView) view.findViewById(R.id.banner_title);
        bannerTitle.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onBind(Context context, int i, BannerItem demoData) {
        // 数据绑定
        JRSetImage.setNetWorkImage(context,demoData.getImg(),bannerImg,R.drawable.hold_place);
        bannerTitle.setText(demoData.getTitle());
    }
}
